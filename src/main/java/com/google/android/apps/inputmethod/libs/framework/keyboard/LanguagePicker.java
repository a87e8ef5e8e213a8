/*
 * Holds what a language picker needs: the soft key view it anchors to, x and y offsets, and a weak
 * reference to its AlertDialog, so the dialog itself can be garbage collected.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.app.AlertDialog;

import java.lang.ref.WeakReference;

public class LanguagePicker
{
    /**
     * Delegate to receive callbacks when dismissed.
     */
    public interface OnDismissListener
    {
        void onDismiss();
    }

    public final SoftKeyView anchorView;
    public WeakReference<AlertDialog> dialog;

    public final int offsetX;
    public final int offsetY;

    public LanguagePicker(SoftKeyView softKeyView, int offsetX, int offsetY)
    {
        anchorView = softKeyView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

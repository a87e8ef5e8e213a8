/*
 * Shows composing text in a popup attached to an anchor view. The text is rendered by an inflated
 * TextView that is never added to the popup. Instead, a ComposingTextView container sized from the
 * TextView's measurement draws it, and the popup manager shows that container. showText needs an
 * anchor set through setAnchor, because it reads the anchor's measured width. Changing the anchor
 * dismisses the current popup, and the cached text suppresses redraws of an unchanged string.
 */
package unnamed;

import android.support.v4.view.ViewCompat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.wear.R;

public final class ComposingTextPopup
{
    public final IPopupViewManager popupManager;
    public CharSequence text;
    public final ComposingTextView popupContainer;
    public View anchorView;
    public TextView textView;

    public ComposingTextPopup(Context context, IPopupViewManager popupViewManager)
    {
        popupManager = popupViewManager;
        textView = (TextView)popupManager.inflatePopupView(R.layout.composing_text);
        popupContainer = new ComposingTextView(this, context);
        // The container is only a drawing surface, so it takes no input.
        popupContainer.setEnabled(false);
        popupContainer.setClickable(false);
    }

    public final void setAnchor(View view)
    {
        if (view != anchorView)
        {
            dismiss();
            anchorView = view;
        }
    }

    public final void showText(CharSequence charsequence)
    {
        boolean flag = TextUtils.isEmpty(charsequence);
        if (flag)
        {
            hidePopup();
        }
        // Empty text only hides the popup, and text equal to what is already shown is skipped, so
        // neither case is re-measured.
        if (!flag && !charsequence.equals(text))
        {
            text = charsequence;
            textView.setText(charsequence);
            // A spec of 0 is UNSPECIFIED, so the TextView takes its natural size. Laying it out at
            // the origin lets the container draw it from its own top-left corner.
            textView.measure(0, 0);
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.invalidate();
            popupContainer.setVisibility(View.VISIBLE);
            // New params are set only when none exist or the height differs; a changed anchor
            // width alone does not resize the container.
            if (popupContainer.getLayoutParams() == null || popupContainer.getLayoutParams().height != textView.getMeasuredHeight())
            {
                popupContainer.setLayoutParams(new FrameLayout.LayoutParams(anchorView.getMeasuredWidth(), textView.getMeasuredHeight()));
                ViewCompat.setImportantForAccessibility(popupContainer, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else
            {
                popupContainer.invalidate();
            }
            popupManager.showPopupView(popupContainer, anchorView, 1554, 0, 0, null);
        }
    }

    private final void hidePopup()
    {
        // Clearing text makes the next showText redraw even for the same string.
        popupContainer.setVisibility(View.INVISIBLE);
        text = null;
    }

    /**
     * setAnchor also calls this when the anchor changes.
     */
    public final void dismiss()
    {
        hidePopup();
        popupManager.dismissPopupView(popupContainer, null, true);
    }
}

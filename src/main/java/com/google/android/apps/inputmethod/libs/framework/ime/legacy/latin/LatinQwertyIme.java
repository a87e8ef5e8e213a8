/*
 * A LatinIme that decodes with a QwertyDecoder, created after super.initialize has built the word
 * tracker.
 */
package com.google.android.apps.inputmethod.libs.framework.ime.legacy.latin;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.SoftKeyProperties;
import unnamed.QwertyDecoder;

public class LatinQwertyIme extends LatinIme {
    @Override
    public void initialize(
            Context context,
            SoftKeyProperties imeView,
            IImeDelegate imeDelegate) {
        super.initialize(context, imeView, imeDelegate);

        decoder = new QwertyDecoder();
        decoder.initialize(context);
    }

    @Override
    public boolean isDecodeEvent(KeyData event, int selectionStart) {
        // Without autocorrect enabled, keys are never decoded and fall through to
        // commitWithoutText.
        return isAutoCorrectEnabled
                ? super.isDecodeEvent(event, selectionStart)
                : false;
    }
}

/*
 * Tunes the shared auto-space logic for Chinese input: ASCII letters count as both trailing and
 * leading punctuation, and the feature runs only when the base checks pass and the auto-space
 * preference is on, which defaults to off.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime.hmm;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAutoSpaceProcessor;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import com.google.android.apps.inputmethod.core.Preferences;

public class ChineseAutoSpaceProcessor extends AbstractAutoSpaceProcessor {
    /**
     * Code points below 127 that Character.isLetter accepts, so 'a' (97) passes while a CJK
     * ideograph or 'é' (233) does not.
     */
    private static boolean isAsciiLetter(int c) {
        return c < 127 && Character.isLetter(c);
    }

    @Override
    public final boolean isTrailingPunctuation(int c) {
        return isAsciiLetter(c);
    }

    @Override
    public final boolean isLeadingPunctuation(int c) {
        return isAsciiLetter(c);
    }

    @Override
    public final boolean isEligible(EditorInfo attribute, Preferences prefs) {
        return super.isEligible(attribute, prefs) && prefs.getBoolean(R.string.pref_key_enable_auto_space, false);
    }
}

/*
 * Treats any Unicode letter or digit, plus whatever CharClassifier.isWordCharacter accepts, as a
 * word character for the double-space logic.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime.hmm;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractDoubleSpaceProcessor;

import unnamed.CharClassifier;

public class ChineseDoubleSpaceProcessor extends AbstractDoubleSpaceProcessor {
    @Override
    public final boolean isWordCharacter(int c) {
        return Character.isLetterOrDigit(c) || CharClassifier.isWordCharacter(c);
    }
}

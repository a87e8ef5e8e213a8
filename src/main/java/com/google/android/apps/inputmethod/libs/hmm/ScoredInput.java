package com.google.android.apps.inputmethod.libs.hmm;

/**
 * One input unit handed to the HMM engine, with its score.
 */
public final class ScoredInput {
    public final String input;
    public final float score;

    public ScoredInput(String input, float score) {
        this.input = input;
        this.score = score;
    }
}

package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import java.util.List;

import unnamed.Candidate;

/**
 * A candidates holder that receives its candidates as one whole list through putCandidates.
 */
public interface NonAppendableCandidatesHolder extends CandidatesHolder {
    int putCandidates(List<Candidate> candidates);
}

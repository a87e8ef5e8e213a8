/*
 * A candidate holder with a fixed maximum count, optional ordinal labels, number-key selection and
 * a "more" key.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.view.View;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;

public interface FixedSizeCandidatesHolder extends AppendableCandidatesHolder {

  void setShowOrdinal(boolean visible);

  Candidate selectCandidateByNumKey(KeyData keyData);

  int getMaxCandidatesCount();

  void setShowMoreKey(View moreKey);
}

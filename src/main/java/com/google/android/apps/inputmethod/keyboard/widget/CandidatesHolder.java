package com.google.android.apps.inputmethod.keyboard.widget;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;

import java.util.Iterator;

/**
 * A candidates holder receives candidates, organizes how they are displayed,
 * and provides the chosen candidate to its disposer.
 *
 */
public interface CandidatesHolder {

  /**
   * Put Candidates given from Input Method Engine into candidate container view to
   * display them to users.
   *
   * @param candidates an Candidate item iterator that provides choice candidates and
   *     the meta data for each candidate.
   * @return indicate the number of candidate views that are used for filling the input
   *     candidate list (0 to no choice to show)
   */
  public int putCandidates(Iterator candidates);

  /**
   * Sets the candidate text size ratio against the default size of each candidate string text
   * size. When it is changed, new candidate soft key views will have such a
   * ratio to change text size compared to the default case.
   *
   * @param ratio The new candidate text size ratio. It should be > 0.
   *          E.g. twice increment is 2.0f, one-half is 0.5f.
   */
  public void setCandidateTextSizeRatio(float ratio);

  /**
   * Select one candidate to set the selection status.
   *
   * @param candidate The Candidate whose data will be checked for selection.
   *     passing a given 'null' candidate means disabling current selection.
   * @return true if the candidate specified is in the list of candidate view
   */
  public boolean selectCandidate(Candidate candidate);

  /**
   * Selects first visible candidate in this {@link CandidatesHolder},
   * and sets the selection status.
   *
   * @return the candidate which is selected.
   */
  public Candidate selectFirstVisibleCandidate();

  /**
   * Updates the selection of candidate according to a Dpad key.
   *
   * @param keyData The KeyData of the result target key.
   * @return the candidate which is selected.
   */
  public Candidate selectCandidateByDpadKey(KeyData keyData);
}

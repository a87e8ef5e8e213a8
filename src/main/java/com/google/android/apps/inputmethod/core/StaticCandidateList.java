package com.google.android.apps.inputmethod.core;

import java.util.ArrayList;

/**
 * A list of recommendation candidates built from fixed strings.
 */
public class StaticCandidateList extends ArrayList {
  private final boolean useLabelText;

  /**
   * Creates an empty list.
   */
  public StaticCandidateList() {
    // With this constructor, labels added later always go in as the first Candidate argument.
    this.useLabelText = false;
  }

  /**
   * Creates a list with a candidate for each of the given strings.
   * @param labels the strings to add as candidates
   */
  public StaticCandidateList(String[] labels) {
    this(labels, false);
  }

  /**
   * Creates a list with a candidate for each of the given strings.
   * @param labels the strings to add as candidates
   * @param useLabelText true: each string is passed as the second argument of
   *     the candidate; false: as the first argument
   */
  public StaticCandidateList(String[] labels, boolean useLabelText) {
    // Must be set before add(labels), which reads it.
    this.useLabelText = useLabelText;
    add(labels);
  }

  /**
   * Adds a candidate for each of the given strings.
   */
  public void add(String[] labels) {
    // A null array throws NullPointerException here.
    ensureCapacity(size() + labels.length);
    for (String label : labels) {
      // Exactly one of the first two arguments gets the label; the other is null.
      Candidate candidate = new Candidate(useLabelText ? null : label,
          useLabelText ? label : null, Candidate.Type.RECOMMENDATION, null);
      add(candidate);
    }
  }
}

package com.google.android.inputmethod.pinyin;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Responsible for formatting candidates presentation.
 */
public class CandidateFormatter {
  /**
   * Apply capitalization to candidate strings based on the current shift
   * state, also eliminate duplicates.
   * @param candidates The candidates needed formatting.
   * @see CapitalManager
   */
  public static List<String> formatCandidates
      (List candidates, CapitalManager.ShiftState shiftState) {
    // The output keeps first-seen order. Duplicates are checked after formatting, so "abc" and
    // "ABC" merge into one under ALL_CAPITALIZED.
    List<String> result = new LinkedList<String>();
    Set<String> formattedCandidates = new HashSet<String>();

    for (Object candidate : candidates) {
      String candidateString = candidate.toString();
      String formattedCandidate = null;
      switch (shiftState) {
        case ORIGINAL:
          formattedCandidate = candidateString;
          break;
        case CAPITALIZE_FIRST:
          // Under CAPITALIZE_FIRST every candidate must be non-empty, since charAt(0) needs one
          // character.
          formattedCandidate = Character.toUpperCase(candidateString.charAt(0))
              + candidateString.substring(1);
          break;
        case ALL_CAPITALIZED:
          // Uses the default locale's upper-case rules.
          formattedCandidate = candidateString.toUpperCase();
          break;
      }
      if (!formattedCandidates.contains(formattedCandidate)) {
        formattedCandidates.add(formattedCandidate);
        result.add(formattedCandidate);
      }
    }
    return result;
  }

  /**
   * No instantiation.
   */
  private CandidateFormatter() {
  }
}

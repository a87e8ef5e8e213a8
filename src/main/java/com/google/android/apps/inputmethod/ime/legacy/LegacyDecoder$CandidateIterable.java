/*
 * Exposes a decoder's word candidates lazily: reset records the native candidate count and clears
 * cached state. The first iterator() call after a reset checks whether native candidate 0 only
 * repeats the already determined words. If so, it records that by setting fetchState to 1 and
 * putting a null placeholder at index 0 of the cached list, which every CandidateIterator built
 * from this object shares.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * Iterable over the word candidates of a {@link LegacyDecoder}.
 */
public class LegacyDecoder$CandidateIterable implements Iterable<Candidate> {
  protected LegacyDecoder$CandidateIterable(LegacyDecoder decoder) {
    this.decoder = decoder;
    this.candidates = Lists.newArrayList();
    // -1 indicates the iterator is reset, but not be retrieved yet.
    this.fetchState = -1;
  }

  final LegacyDecoder decoder;

  final List<Candidate> candidates;

  int candidateCount;

  int fetchState;

  public void reset(int candidateCount) {
    candidates.clear();
    this.candidateCount = candidateCount;
    fetchState = -1;
  }

  @Override
  public Iterator<Candidate> iterator() {
    // Only the first iterator() after a reset runs this check; later calls find fetchState at 0 or
    // 1 and reuse the same cached list.
    if (fetchState == -1) {
      fetchState = 0;
      if (candidateCount > 0) {
        String choice = decoder.mNativeDecoder.imGetChoice(0);
        if (decoder.traditionalChinese) {
          choice =
              ScTcConverter.getInstance(decoder.getContext()).convertScToTc(choice);
        }
        if (choice.equals(decoder.getComposingText().getDeterminedWords())) {
          // If the first candidate is already selected.
          fetchState = 1;
          candidates.add(null);
        }
      }
    }
    return new CandidateIterator(this);
  }
}

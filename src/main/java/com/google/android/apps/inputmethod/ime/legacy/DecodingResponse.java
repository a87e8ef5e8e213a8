/*
 * Holds one decoder result: the composing text, the word and syllable candidates, and a correction
 * candidate.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import com.google.android.apps.inputmethod.core.Candidate;

import java.util.List;

/**
 * The response of decoder.
 */
public class DecodingResponse {
  public ComposingText composingText;

  public Iterable wordCandidates;

  public List syllableCandidates;

  public Candidate correctionWordCandidate;
}

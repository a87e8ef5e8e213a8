/*
 * Holds a recognizer's output as a text, an ordered and mutable list of scored candidates, and an
 * optional language, and carries it across Android parcels. writeToParcel and the Parcel
 * constructor must keep the same field order: text, then language, then candidates.
 */
package com.google.research.handwriting.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.RecognitionResultCreator;

/**
 * A data structure that stores results of handwriting recognition. 
 * It contains a list of scored candidates.
 */
public class RecognitionResult implements Parcelable, Iterable<ScoredCandidate> {

  private final String text;
  private final List<ScoredCandidate> candidates;
  private String language = null;

  public static final Parcelable.Creator<RecognitionResult> CREATOR;
  /**
   * Shared empty result whose candidate list is unmodifiable, so addCandidate on it throws
   * UnsupportedOperationException.
   */
  public static final RecognitionResult CANCELED;

  static {
    // The empty result is built but not kept.
    new RecognitionResult("");
    CREATOR = new RecognitionResultCreator();
    CANCELED = new RecognitionResult("cancelled",
        Collections.unmodifiableList(new ArrayList<ScoredCandidate>()));
  }

  public RecognitionResult(String text) {
    this.text = text;
    this.candidates = new ArrayList<ScoredCandidate>();
  }

  /**
   * Keeps the given list itself, so later changes the caller makes to it show through this result.
   */
  public RecognitionResult(String text, List<ScoredCandidate> candidates) {
    this.text = text;
    this.candidates = candidates;
  }

  public RecognitionResult(Parcel parcel) {
    text = parcel.readString();
    language = parcel.readString();
    candidates = new ArrayList<ScoredCandidate>();
    parcel.readTypedList(candidates, ScoredCandidate.CREATOR);
  }

  /**
   * Pairs words and scores by index and leaves the text empty; scores must be at least as long as
   * words. For example, words {"a","b"} with scores {0.9f, 0.1f} give candidate a/0.9 followed by
   * b/0.1.
   */
  public RecognitionResult(String[] words, float[] scores) {
    this.text = "";
    this.candidates = new ArrayList<ScoredCandidate>();
    for (int i = 0; i < words.length; ++i) {
      this.candidates.add(new ScoredCandidate(words[i], scores[i]));
    }
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(text);
    // A null language is written as an empty string, so the copy read back has "" rather than
    // null.
    if (language == null) {
      out.writeString("");
    } else {
      out.writeString(language);
    }
    out.writeTypedList(candidates);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void addCandidate(ScoredCandidate candidate) {
    candidates.add(candidate);
  }

  @Override
  public Iterator<ScoredCandidate> iterator() {
    return candidates.iterator();
  }
  
  public void setLanguage(String language) {
    this.language = language;
  }

  public String getText() {
    return text;
  }
}

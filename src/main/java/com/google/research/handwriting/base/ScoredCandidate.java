package com.google.research.handwriting.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScoredCandidateCreator;

/**
 * A simple structure class used to package together a string and a 
 * corresponding score.
 */
public class ScoredCandidate implements Parcelable {
  
  /**
   * Val that stores the result candidate.
   */
  public final String text; 
  
  /**
   * Val that stores the score of the corresponding candidate.
   */
  public final float score;

  /**
   * List of alternate candidates.
   */
  private List<String> alternates;

  /**
   * Starts with an empty, modifiable alternates list.
   */
  public ScoredCandidate(String text, float score) {
    this(text, score, new ArrayList<String>(0));
  }

  /**
   * The alternates list is kept by reference, not copied.
   */
  public ScoredCandidate(String text, float score, List<String> alternates) {
    this.text = text;
    this.score = score;
    this.alternates = alternates;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(text);
    out.writeFloat(score);
    out.writeStringList(alternates);
  }

  public static final Parcelable.Creator<ScoredCandidate> CREATOR = new ScoredCandidateCreator();

  /**
   * Fields are read in the order writeToParcel writes them: text, score, then alternates.
   */
  public ScoredCandidate(Parcel parcel) {
    text = parcel.readString();
    score = parcel.readFloat();
    alternates = new ArrayList<String>();
    parcel.readStringList(alternates);
  }
}

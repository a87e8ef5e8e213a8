/*
 * Extra recognition info pairing a text with candidate strings, written to an Android Parcel as
 * the text followed by each candidate, or as nothing at all.
 */
package com.google.research.handwriting.networkrecognizer;

import android.os.Parcel;

import com.google.research.handwriting.base.RecognitionResult$ExtraInfo;

import java.util.List;

public class TranslationExtraInfo implements RecognitionResult$ExtraInfo {
  private CharSequence text;
  private List candidates;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Only written when both the text and the candidates are present.
    boolean writeExtraInfo = ((text != null) && (candidates != null));
    if (writeExtraInfo) {
      parcel.writeString(text.toString());
      // Each element must be a String, or the unchecked cast fails during iteration.
      for (String candidate: (List<String>)candidates) {
        parcel.writeString(candidate);
      }
    }
  }
}

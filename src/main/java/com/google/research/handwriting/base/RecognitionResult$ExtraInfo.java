package com.google.research.handwriting.base;

import android.os.Parcelable;

/**
 * What a recognizer adds to a result beyond its scored candidates (a translation of the text …),
 * written with it into a parcel.
 */
public interface RecognitionResult$ExtraInfo extends Parcelable {
}

// Stand-in for Play services' SafeParcelWriter (not served): writes a parcelable's fields, each under its id and size.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field is a header int (size in the high 16 bits, id in the low 16 bits; size 0xFFFF means the
 * size follows as an int) and its data. An object is a field of id 20293 holding its fields.
 */
public final class SafeParcelWriter {
  private SafeParcelWriter() {}

  /** Starts an object; the returned position is handed to {@link #finishObjectHeader}. */
  public static int beginObjectHeader(Parcel parcel, int id) {
    return beginVariableData(parcel, id);
  }

  public static void finishObjectHeader(Parcel parcel, int start) {
    finishVariableData(parcel, start);
  }

  public static void writeInt(Parcel parcel, int id, int value) {
    parcel.writeInt((4 << 16) | id);
    parcel.writeInt(value);
  }

  /** Writes the parcelable as a field of its own; a null one is left out. */
  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    if (value == null) {
      return;
    }
    int start = beginVariableData(parcel, id);
    value.writeToParcel(parcel, flags);
    finishVariableData(parcel, start);
  }

  private static int beginVariableData(Parcel parcel, int id) {
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  private static void finishVariableData(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }
}

package com.google.research.handwriting.base;

import android.os.Parcel;

/**
 * One point of a stroke: position, time and pressure.
 */
public class Stroke$Point {
  public final float x;
  public final float y;
  public final float t;
  public final float p;

  public Stroke$Point(float x, float y, float t, float p) {
    this.x = x;
    this.y = y;
    this.t = t;
    this.p = p;
  }

  Stroke$Point(Parcel parcel) {
    this(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
  }

  void writeToParcel(Parcel out) {
    out.writeFloat(x);
    out.writeFloat(y);
    out.writeFloat(t);
    out.writeFloat(p);
  }
}

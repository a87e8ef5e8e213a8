package com.google.research.handwriting.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A stroke: the points drawn between pen down and pen up, in order.
 */
public class Stroke extends ArrayList<Stroke$Point> implements Parcelable {

  private final boolean penDown;

  public static final Parcelable.Creator<Stroke> CREATOR = new Parcelable.Creator<Stroke>() {
    @Override
    public Stroke createFromParcel(Parcel parcel) {
      int size = parcel.readInt();
      Stroke stroke = new Stroke(size, parcel.readByte() != 0);
      for (int i = 0; i < size; i++) {
        stroke.add(new Stroke$Point(parcel));
      }
      return stroke;
    }

    @Override
    public Stroke[] newArray(int size) {
      return new Stroke[size];
    }
  };

  public Stroke() {
    this(10, true);
  }

  public Stroke(int capacity) {
    this(capacity, true);
  }

  public Stroke(int capacity, boolean penDown) {
    super(capacity);
    this.penDown = penDown;
  }

  public boolean isPenDown() {
    return penDown;
  }

  public void addPoint(float x, float y, float t, float p) {
    add(new Stroke$Point(x, y, t, p));
  }

  public void addPoint(Stroke$Point point) {
    add(point);
  }

  public int getPointCount() {
    return size();
  }

  public Stroke$Point getPoint(int index) {
    return get(index);
  }

  /** The point added last, or null for an empty stroke. */
  public Stroke$Point getLastPoint() {
    return isEmpty() ? null : get(size() - 1);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(size());
    out.writeByte((byte) (penDown ? 1 : 0));
    for (Stroke$Point point : this) {
      point.writeToParcel(out);
    }
  }
}

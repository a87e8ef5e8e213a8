// Stand-in for the handwriting library's stroke of this package (not served): its points, each with place, time and pressure.
package com.google.android.libraries.handwriting.base;

import java.util.ArrayList;
import java.util.List;

public final class Stroke {
  public final List<Point> points = new ArrayList<>();

  public Point getPoint(int index) {
    return points.get(index);
  }

  /** One sampled point of the pen. */
  public static final class Point {
    public final float x;
    public final float y;
    public final long time;
    public final float pressure;

    public Point(float x, float y, long time, float pressure) {
      this.x = x;
      this.y = y;
      this.time = time;
      this.pressure = pressure;
    }
  }
}

package com.google.research.handwriting.base;

/**
 * A place where the ink may be cut into segments: before point {@code point} of stroke
 * {@code stroke}, with the cost of cutting there and the kind of cut.
 */
public class StrokeList$Cut {
  public final int stroke;
  public final int point;
  public final float cost;
  public final int type;

  public StrokeList$Cut(int stroke, int point) {
    this(stroke, point, 0.0F, 0);
  }

  public StrokeList$Cut(int stroke, int point, float cost, int type) {
    this.stroke = stroke;
    this.point = point;
    this.cost = cost;
    this.type = type;
  }
}

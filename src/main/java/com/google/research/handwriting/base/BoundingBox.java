/*
 * Computes the axis-aligned extent of ink, storing top (smallest y), left (smallest x), bottom and
 * right in tlbr. The StrokeList constructor builds one box per stroke and keeps the extreme edges,
 * while the Stroke constructor scans the points.
 */
package com.google.research.handwriting.base;

public class BoundingBox
{
  public final float[] tlbr;

  public BoundingBox(StrokeList ink)
  {
    // Starting from Float.MAX_VALUE and its negation lets the first point set every edge. Ink with
    // no points keeps these values, which makes bottom - top negative.
    this.tlbr = new float[] { (3.4028235E+38F), (3.4028235E+38F), (-3.4028235E+38F), (-3.4028235E+38F) };
    for (Stroke s : (Iterable<Stroke>) ink) {
      BoundingBox boundingBox = new BoundingBox(s);
      if (boundingBox.top() < top()) {
        this.tlbr[0] = boundingBox.top();
      }
      if (boundingBox.left() < left()) {
        this.tlbr[1] = boundingBox.left();
      }
      if (boundingBox.bottom() > bottom()) {
        this.tlbr[2] = boundingBox.bottom();
      }
      if (boundingBox.right() > right()) {
        this.tlbr[3] = boundingBox.right();
      }

    }

  }

  public BoundingBox(Stroke stroke)
  {
    this.tlbr = new float[] { (3.4028235E+38F), (3.4028235E+38F), (-3.4028235E+38F), (-3.4028235E+38F) };
    for (Stroke$Point point : (Iterable<Stroke$Point>) stroke) {
      if (point.y < top()) {
        this.tlbr[0] = point.y;
      }
      if (point.x < left()) {
        this.tlbr[1] = point.x;
      }
      if (point.y > bottom()) {
        this.tlbr[2] = point.y;
      }
      if (point.x > right())
        this.tlbr[3] = point.x;
    }
  }

  public float top()
  {
    return this.tlbr[0];
  }

  public float left()
  {
    return this.tlbr[1];
  }

  public float bottom()
  {
    return this.tlbr[2];
  }

  public float right()
  {
    return this.tlbr[3];
  }

  public float getHeight()
  {
    float height = bottom() - top();
    // Heights below Float.MIN_NORMAL become 1, including 0 for a flat stroke and negative values
    // for empty ink, so callers such as InkUtils can divide by the result.
    if (height < (1.1754944E-38F)) {
      height = 1.0F;
    }
    return height;
  }

  public float getWidth()
  {
    float width = right() - left();
    if (width < (1.1754944E-38F)) {
      width = 1.0F;
    }
    return width;
  }
}

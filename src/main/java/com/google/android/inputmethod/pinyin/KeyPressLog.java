/*
 * Keeps one shared, ordered log of x/y points. Callers add points with putPoint, remove the newest
 * with deleteLastPoint, read them by index and clear them with reset.
 */
package com.google.android.inputmethod.pinyin;

import java.util.Vector;

public class KeyPressLog {
  class Point {
    int x;
    int y;
  }

  private Vector<Point> mPoints;
  private static KeyPressLog mInstance = null;

  public static KeyPressLog getInstance() {
    // Creates the single instance on the first call and returns that same instance afterwards.
    if (null == mInstance) {
      mInstance = new KeyPressLog();
    }
    return mInstance;
  }

  private KeyPressLog() {
    mPoints = new Vector<Point>();
  }

  public void putPoint(int x, int y) {
    Point p = new Point();
    p.x = x;
    p.y = y;
    mPoints.add(p);
  }

  public void deleteLastPoint() {
    // Does nothing when the log is empty.
    if (mPoints.size() > 0) {
      mPoints.remove(mPoints.size() - 1);
    }
  }
  
  public int getPointsNum() {
    return mPoints.size();
  }

  public Point getPoint(int pos) {
    // Returns null for an index at or past the end, so reading one slot too far is harmless.
    if (pos >= mPoints.size()) return null;
    return mPoints.elementAt(pos);
  }
  
  public void reset() {
    mPoints.removeAllElements();
  }
}

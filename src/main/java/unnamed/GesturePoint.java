package unnamed;

/**
 * One point of a gesture trail and when it was touched.
 */
public final class GesturePoint {
  public final float x;
  public final float y;
  public final long time;

  public GesturePoint(float x, float y, long time) {
    this.x = x;
    this.y = y;
    this.time = time;
  }
}

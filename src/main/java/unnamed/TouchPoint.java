package unnamed;

/**
 * One touch sent to the decoder: a key press (with its code point or text) or a point of a
 * gesture trail.
 */
public final class TouchPoint {
  public int index;
  public int type;
  public float pressure;
  public float x;
  public float y;
  public int time;
  public int codePoint;
  public String text;
}

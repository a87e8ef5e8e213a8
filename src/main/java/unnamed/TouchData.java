package unnamed;

/**
 * The touches of one key press or of one gesture.
 */
public final class TouchData {
  public boolean isGesture;
  public TouchPoint[] touchPoints;
}

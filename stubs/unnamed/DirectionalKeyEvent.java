// Stand-in for the pano (TV) library's directional navigation event (not served): a move of count steps toward a focus direction.
package unnamed;

public final class DirectionalKeyEvent extends NavEvent {
  public final int keyCode;
  public final int count;

  public DirectionalKeyEvent(int keyCode, int count) {
    super(3);
    this.keyCode = keyCode;
    this.count = count;
  }
}

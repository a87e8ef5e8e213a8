// Stand-in for the pano (TV) library's drawable look of a view state (not served): the states it matches, its alpha and scale.
package unnamed;

public final class DrawableState {
  public int[] states;
  public int alpha;
  public float scale;
}

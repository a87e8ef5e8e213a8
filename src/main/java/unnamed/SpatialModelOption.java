package unnamed;

/**
 * The keys of a keyboard view as a spatial model sees them: the view's size, the grid that
 * divides it, and each key's view id, position, size and key codes.
 */
public final class SpatialModelOption {
  public int maxProximityCharsSize;
  public int displayWidth;
  public int displayHeight;
  public int gridWidth;
  public int gridHeight;
  public int mostCommonKeyWidth;
  public int keyCount;
  public int[] softKeyViewId;
  public int[] keyXCoordinates;
  public int[] keyYCoordinates;
  public int[] keyWidths;
  public int[] keyHeights;
  public int[][] keyData;
  public float[] sweetSpotCenterXs;
  public float[] sweetSpotCenterYs;
  public float[] sweetSpotRadii;
}

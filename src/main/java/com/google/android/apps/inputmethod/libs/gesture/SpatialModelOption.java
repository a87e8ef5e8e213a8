package com.google.android.apps.inputmethod.libs.gesture;

/**
 * Where the keys of a keyboard are: the display and grid sizes, and for each key its view id,
 * position, size and key codes, with optional sweet spots.
 */
public class SpatialModelOption {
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

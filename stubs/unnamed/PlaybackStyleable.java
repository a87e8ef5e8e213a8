// Stand-in for the pano (TV) library's styleable attributes (not served): no layout here sets them, so the arrays are empty and the widgets keep their defaults.
package unnamed;

public final class PlaybackStyleable {
  public static final int[] ATTRS = {};
  public static final int[] attributes = {};
  public static final int[] SeekButton = {};

  public static final int SHADOW_RES = 0;
  public static final int SHADOW_BACKGROUND_RES = 1;

  public static final int fastForwardEnabled = 0;
  public static final int nextEnabled = 1;
  public static final int flagFour = 2;
  public static final int flagSixteen = 3;
  public static final int flagOne = 4;
  public static final int flagTwo = 5;
  public static final int fwdIcon = 6;
  public static final int rwdIcon = 7;
  public static final int fwdScrubIcon = 8;
  public static final int rwdScrubIcon = 9;
  public static final int playIcon = 10;
  public static final int pauseIcon = 11;
  public static final int unfocusedAlpha = 12;
  public static final int focusedAlpha = 13;
  public static final int scrubLine = 14;
  public static final int scrubLineReverse = 15;
  public static final int direction = 16;
  public static final int fwdIconResId = 17;
  public static final int lineIconResId = 18;
  public static final int textColor = 19;
  public static final int textSize = 20;
  public static final int scale = 21;

  private PlaybackStyleable() {}
}

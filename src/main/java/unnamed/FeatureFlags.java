package unnamed;

/** Switches for features that the program turns on or off as a whole. */
public final class FeatureFlags {
  /** Feedback on each step of a scrub that moves the cursor. */
  public static boolean scrubHaptics = true;

  /** The keypress vibration preference is titled as haptic feedback. */
  public static boolean useHapticFeedbackTitle = true;

  private FeatureFlags() {}
}

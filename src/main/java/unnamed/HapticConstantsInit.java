/*
 * Detects haptic feedback support and copies the text-handle-move and virtual-key-release
 * constants into Environment's static fields once, when this class initializes.
 */
package unnamed;

import android.os.Build;
import android.view.HapticFeedbackConstants;

import java.lang.reflect.Field;

/**
 * Holder that initializes the values of {@link HapticFeedbackConstants#TEXT_HANDLE_MOVE}
 * and {@link HapticFeedbackConstants#VIRTUAL_KEY_RELEASE} on API 26 and above.
 */
public final class HapticConstantsInit {
  /**
   * API 26 exactly reads both constants by reflection and reports false if either lookup throws;
   * later levels use hard-coded values; earlier levels leave the fields at 0.
   */
  private static boolean initHapticConstants() {
    boolean supported = false;
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      try {
        Field constantField;

        constantField = HapticFeedbackConstants.class.getField("TEXT_HANDLE_MOVE");
        Environment.textHandleMoveHaptic = constantField.getInt(null);
        constantField = HapticFeedbackConstants.class.getField("VIRTUAL_KEY_RELEASE");
        Environment.virtualKeyReleaseHaptic = constantField.getInt(null);
        supported = true;
      } catch (Exception exception) {
        // If fails, ignore.
      }
    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
      Environment.textHandleMoveHaptic = 9;
      Environment.virtualKeyReleaseHaptic = 7;
      supported = true;
    }
    return supported;
  }

  public static final Boolean hapticSupported = initHapticConstants();
}

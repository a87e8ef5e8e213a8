/*
 * Static device and app queries for the keyboard: display metrics, UI mode type, orientation,
 * package metadata, network, keyguard and RAM state, plus gates for incognito, animations and the
 * signature check. Each call reads the given Context's resources, configuration, package manager
 * or a system service, except getDeviceWidthInInch, which caches its parsed value. Failing lookups
 * mostly fall back to a fixed default instead of throwing. HapticConstantsInit writes the two
 * haptic fields when that class initializes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.DefaultPreferenceValueParser;
import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

public final class Environment {

  /**
   * Global switch ANDed into areAnimationsEnabled; clearing it turns animations off whatever the
   * debug flag or system setting says.
   */
  public static boolean animationsAllowed = true;

  /**
   * Both stay 0 until HapticConstantsInit loads, and also when it finds no support.
   */
  public static int textHandleMoveHaptic;
  public static int virtualKeyReleaseHaptic;

  /**
   * True only when the SDK gate passes and the EditorInfo allows incognito; the gate runs first,
   * so EditorInfoUtils is skipped when it fails.
   */
  public static boolean canUseIncognito(Context context, EditorInfo editorInfo) {
    Resources resources = context.getResources();
    return isIncognitoSupported()
        && EditorInfoUtils.supportsIncognito(editorInfo);
  }

  /**
   * Compares the running SDK level with the minimum from the experiment configuration; a
   * configured 28 on an API 27 device yields false, and a configured 26 is tested against
   * Build.VERSION_CODES.O.
   */
  public static boolean isIncognitoSupported() {
    long requireSdkInt = ExperimentConfigurationManager.INSTANCE
        .getLong(R.integer.incognito_mode_min_sdk_level);
    boolean sdkSupported;
    if (requireSdkInt == 26) {
      sdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    } else {
      sdkSupported = Build.VERSION.SDK_INT >= requireSdkInt;
    }
    return sdkSupported;
  }

  /**
   * Either flag bit makes the masked value nonzero, so updated system apps count too.
   */
  public static boolean isSystemApp(Context context) {
    return (context.getApplicationInfo().flags
        & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
  }

  public static int getDensityDpi(Context context) {
    return context.getResources().getDisplayMetrics().densityDpi;
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * Any exception from the lookup, such as an unknown package name, leaves the default 1.
   */
  private static int getVersionCode(Context context, String packageName) {
    int versionCode = 1;
    try {
      versionCode = context.getPackageManager().getPackageInfo(
          packageName, 0).versionCode;
    } catch (Exception exception) {
    }
    return versionCode;
  }

  public static int getAppVersionCode(Context context) {
    return getVersionCode(context, context.getPackageName());
  }

  public static String getAppVersionName(Context context) {
    String versionName = "";
    try {
      versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
    }
    return versionName;
  }

  /**
   * Reads a per-device override from the vibration-duration array; with no match the default "-1"
   * parses to -1, and a non-integer override makes parseInt throw NumberFormatException.
   */
  public static int getKeypressVibrationDuration(Context context) {
    Resources resources = context.getResources();
    new DefaultPreferenceValueParser(resources);
    int vibrationDuration = Integer.parseInt(DefaultPreferenceValueParser.resolveDeviceOverride(
        resources, R.array.pref_def_value_per_device_vibration_duration_on_keypress,
        Integer.toString(-1)));
    return vibrationDuration;
  }

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo info = cm.getActiveNetworkInfo();
    // No active network gives null and so false; a network still connecting counts as connected.
    return info != null && info.isConnectedOrConnecting();
  }

  /**
   * Only NameNotFoundException is caught, logged and mapped to false; other exceptions reach the
   * caller.
   */
  public static boolean isPackageInstalled(Context context, String packageName) {
    boolean packageFound = false;
    PackageManager packageManager;
    try {
      packageManager = context.getPackageManager();
      packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
      packageFound = true;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.log("Environment", "%s is not installed", packageName);
    }
    return packageFound;
  }

  public static boolean isTablet(Context context) {
    return context.getResources().getBoolean(R.bool.is_tablet);
  }

  public static boolean isTelevision(Context context) {
    // Masking keeps only the UI mode type bits, so night-mode bits don't affect the test;
    // isDeskMode and isWatch use the same masking.
    int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    return mode == Configuration.UI_MODE_TYPE_TELEVISION;
  }

  /** Whether the device sits in a desk dock, where keys are reached by focus as well as touch. */
  public static boolean isDeskMode(Context context) {
    int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    return mode == Configuration.UI_MODE_TYPE_DESK;
  }

  public static boolean isWatch(Context context) {
    int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    return mode == Configuration.UI_MODE_TYPE_WATCH;
  }

  /**
   * On API 26 and above the system animator setting must also allow animations.
   */
  public static boolean areAnimationsEnabled() {
    boolean animationForWidgetEnabled = animationsAllowed && !DebugFlags.disableAnimations;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      animationForWidgetEnabled = animationForWidgetEnabled && ValueAnimator.areAnimatorsEnabled();
    }
    return animationForWidgetEnabled;
  }

  public static boolean isDeveloperBuild(Context context) {
    return context.getResources().getBoolean(R.bool.developer_build);
  }

  /**
   * Class.forName also initializes the class when found; only ClassNotFoundException maps to
   * false.
   */
  public static boolean isClassAvailable(String classname) {
    boolean isClassAvailable = false;
    try {
      Class.forName(classname);
      isClassAvailable = true;
    } catch (ClassNotFoundException e) {
      // Leave as false
    }
    return isClassAvailable;
  }

  /**
   * 0 marks the cache as not yet computed; volatile makes a written value visible to other
   * threads, though two threads may both compute it.
   */
  public static volatile float deviceWidthInInch = 0.0f;

  /**
   * Parses the override once; with no entry the result is -1, which stays cached because only 0
   * triggers a recompute.
   */
  public static float getDeviceWidthInInch(Context context) {
    if (deviceWidthInInch == 0.0f) {
      Resources resources = context.getResources();
      new DefaultPreferenceValueParser(resources);
      deviceWidthInInch = Float.parseFloat(DefaultPreferenceValueParser.resolveDeviceOverride(
          context.getResources(), R.array.device_width_in_inch, "-1"));
    }
    return deviceWidthInInch;
  }

  public static boolean isNonStandardDensity(float nonStandardDensityThreshold) {
    return nonStandardDensityThreshold != 96.0f;
  }

  public static int getLongSideLength(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    return isLandscape(context) ? displayMetrics.heightPixels : displayMetrics.widthPixels;
  }

  /**
   * Any exception from KeyguardManager is logged and reported as unlocked.
   */
  public static boolean isKeyguardLocked(Context context) {
    KeyguardManager keyguardManager = (KeyguardManager) context
        .getSystemService(Context.KEYGUARD_SERVICE);
    boolean isKeyguardLocked;
    try {
      isKeyguardLocked = keyguardManager.isKeyguardLocked();
    } catch (Exception e) {
      Logger.log(e, "Throw exception when checking keyguard");
      isKeyguardLocked = false;
    }
    return isKeyguardLocked;
  }

  public static boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE;
  }

  public static boolean isLowRamDevice(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    boolean isLowRamDevice = false;
    try {
      isLowRamDevice = am.isLowRamDevice();
    } catch (VerifyError e) {
      // isLowRamDevice is available for API >= 19.
      Logger.log("Environment", e, "API version: %d, Kitkat API version: %d",
          Build.VERSION.SDK_INT, Build.VERSION_CODES.KITKAT);
    }
    return isLowRamDevice;
  }

  public static volatile boolean signatureCheckEnabled = true;
  public static volatile boolean signatureChecked;

  /**
   * Debug builds ask GoogleSignatureVerifier about this package, throwing IllegalStateException
   * while the user is locked and using DebugFlags.assumeGoogleSigned if the verifier throws;
   * non-debug builds return true without asking.
   */
  public static boolean isGoogleSigned(Context context) {
    boolean isGoogleSigned = false;
    if (!signatureChecked) {
      if (!DebugFlags.debug) {
        isGoogleSigned = true;
      } else {
        if (!UserUnlockedChecker.INSTANCE.isUserUnlocked(context)) {
          throw new IllegalStateException(
              "cannot check GoogleSignatureVerifier.isPackageGoogleSigned while device is locked");
        }
        try {
          isGoogleSigned = GoogleSignatureVerifier.getInstance(
              context).isPackageGoogleSigned(context.getPackageName());
        } catch (Exception e) {
          Logger.log("Environment", e, "failed to check isGoogleSigned");
          isGoogleSigned = DebugFlags.assumeGoogleSigned;
        }
        if (!isGoogleSigned) {
          Logger.log(
              "Environment", "isGoogleSigned=false, features depend on GmsCore will be disabled");
        }
      }
    }
    return isGoogleSigned;
  }
}

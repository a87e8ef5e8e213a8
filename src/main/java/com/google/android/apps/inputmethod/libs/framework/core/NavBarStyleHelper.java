/*
 * Static helpers color the window's navigation bar, set its divider color through reflection and
 * adjust system UI flags for light icons; each write is skipped when the value already matches.
 * Instances hold a callback, a mode and style key/value pairs taken from the variadic colors
 * argument.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import unnamed.Logger;

public final class NavBarStyleHelper {
  public static @interface ThemedNavBarStyle {
    int BLACK = 0;
    int WHITE_FOR_LIGHT = 1;
    int SAME_AS_BODY = 2;
    int SAME_AS_BODY_STROKE = 3;
    int SAME_AS_BODY_OVERLAY = 4;
  }

  public static void applyNavBarStyle(Window window, View view, int bodyColor,
      int strokeColor, boolean lightTheme) {
    if (bodyColor != window.getNavigationBarColor()) {
      window.setNavigationBarColor(bodyColor);
    }

    // Called through reflection; any failure is only logged.
    try {
      Method setNavigationBarDividerColor =
          Window.class.getMethod("setNavigationBarDividerColor", int.class);
      setNavigationBarDividerColor.invoke(window, strokeColor);
    } catch (Throwable e) {
      Logger.log("Exception while calling setNavigationBarDividerColor", e);
    }

    // Drawing of system bar backgrounds must be enabled for the navigation bar color to take
    // effect.
    setNavigationBarFlag(window, true);

    int uiFlagLightIcons = lightTheme ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0;
    applyNavBarSystemUiFlags(view, uiFlagLightIcons);
  }

  public static void setNavigationBarFlag(Window window, boolean enabled) {
    final int navigationBarMask = window.getAttributes().flags
        & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
    final int value = enabled ? WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS : 0;
    if (navigationBarMask != value) {
      // setFlags changes only the bit in the mask and leaves the other window flags as they are.
      window.setFlags(value, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
  }

  public static void applyNavBarSystemUiFlags(View view, int lightIconsFlag) {
    final int mask = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    final int uiVisibility = view.getSystemUiVisibility();
    // Clears all three masked bits, then sets only those present in lightIconsFlag. Passing 0
    // clears LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION along with the light-icons bit.
    final int newUiVisibility = (uiVisibility & ~mask) | (lightIconsFlag & mask);
    if (uiVisibility != newUiVisibility) {
      view.setSystemUiVisibility(newUiVisibility);
    }
  }

  public static int clampColorComponent(int component) {
    // Clamps to 0..255, so -5 becomes 0 and 300 becomes 255.
    return (component < 0) ? 0 : ((component > 255) ? 255 : component);
  }

  public HardKeyTracker$Callback callback;
  public int mode;
  public int[] styleKeys;
  public int[] styleValues;

  public NavBarStyleHelper(HardKeyTracker$Callback callback, int mode, int... colors) {
    this.callback = callback;
    this.mode = mode;

    // Key/value pairs are stored in reverse order of the arguments.
    int n = colors.length / 2;
    // Halving the length drops an odd trailing argument. Example: colors {a, b, c, d} give n 2,
    // keys {c, a} and values {d, b}.
    styleKeys = new int[n];
    styleValues = new int[n];
    for (int i = 0; i < n; ++i) {
      styleKeys[i] = colors[((n - i) << 1) - 2];
      styleValues[i] = colors[((n - i) << 1) - 1];
    }
  }
}

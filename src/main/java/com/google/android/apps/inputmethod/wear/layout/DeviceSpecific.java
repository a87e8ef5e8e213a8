/*
 * Reads model-specific padding and header-height fractions from a style chosen by Build.PRODUCT,
 * then pushes them into the keyboard views. The constructor reads the values once.
 * onInputViewCreated applies bottom padding to the group layout and left and right padding to the
 * header and body holders. onKeyboardViewSet applies the header height to the header keyboard
 * view. Both methods do nothing unless the product is in the map and the device is a watch.
 */
package com.google.android.apps.inputmethod.wear.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugFlags;
import unnamed.Environment;
import unnamed.Layout2;

/**
 * Implements various model-specific layout adjustments.
 */
public class DeviceSpecific {
  /**
   * Maps product names to style resources; three of the four keys share one style.
   */
  public static final Map<String, Integer> productStyles = new HashMap<String, Integer>();
  static {
    productStyles.put("smelt", R.style.DeviceSpecific_smelt);
    productStyles.put("carp", R.style.DeviceSpecific_carp);
    productStyles.put("eel", R.style.DeviceSpecific_carp);
    productStyles.put("bowfin", R.style.DeviceSpecific_carp);
  }

  /**
   * True only when Build.PRODUCT is a key in productStyles; otherwise every padding field stays 0.
   */
  public final boolean isKnownDevice;
  /**
   * Computed for every device, but it only matters when isKnownDevice is also true.
   */
  public final boolean percentEnabled;

  /**
   * Each value is a fraction and stays 0 when the chosen style does not define it.
   */
  public float bottomPadding;
  public float headerLeftPadding;
  public float headerRightPadding;
  public float bodyLeftPadding;
  public float bodyRightPadding;
  public float headerHeight;

  public DeviceSpecific(Context context) {
    isKnownDevice = productStyles.containsKey(android.os.Build.PRODUCT);
    if (isKnownDevice) {
      // Debug output only.
      (new Object[1])[0] = android.os.Build.PRODUCT;
      // The lookup finds a value because containsKey matched this same product just above.
      int styleId = productStyles.get(android.os.Build.PRODUCT);
      // getIndexCount counts only the attributes the style defines, so the loop visits just those
      // and any missing field keeps 0.
      TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
              styleId, R.styleable.DeviceSpecific);
      for (int i = 0, n = styledAttributes.getIndexCount(); i < n; i++) {
        int attr = styledAttributes.getIndex(i);
        if (attr == R.styleable.DeviceSpecific_bottomPadding) {
          // Base and pbase are both 1, so "5%" becomes 0.05; 0.0 is returned only if the value is
          // absent.
          bottomPadding = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        } else if (attr == R.styleable.DeviceSpecific_headerLeftPadding) {
          headerLeftPadding = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        } else if (attr == R.styleable.DeviceSpecific_headerRightPadding) {
          headerRightPadding = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        } else if (attr == R.styleable.DeviceSpecific_bodyLeftPadding) {
          bodyLeftPadding = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        } else if (attr == R.styleable.DeviceSpecific_bodyRightPadding) {
          bodyRightPadding = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        } else if (attr == R.styleable.DeviceSpecific_headerHeight) {
          headerHeight = styledAttributes.getFraction(attr, 1, 1, 0.0f);
        }
      }
      // The TypedArray is recycled only after all reads and is not touched again.
      styledAttributes.recycle();

      if (DebugFlags.debugEnabled) {
        // Debug output only.
        (new Object[1])[0] = bottomPadding;
        (new Object[1])[0] = headerLeftPadding;
        (new Object[1])[0] = headerRightPadding;
        (new Object[1])[0] = bodyLeftPadding;
        (new Object[1])[0] = bodyRightPadding;
        (new Object[1])[0] = headerHeight;
      }
    }
    // Set outside the known-device branch, so it is always assigned.
    percentEnabled = Environment.isWatch(context);
  }

  public void onInputViewCreated(View inputView) {
    // Unknown products and non-watch devices keep their default layout.
    if (!isKnownDevice || !percentEnabled) {
      return;
    }

    // The casts require the input view to use these classes for these ids.
    WatchScreenPercentLayout keyboardGroupView =
            (WatchScreenPercentLayout) inputView.findViewById(R.id.keyboard_view_group);

    keyboardGroupView.setPaddingBottomFactor(bottomPadding);

    PercentKeyboardViewHolder headerViewHolder =
            (PercentKeyboardViewHolder) inputView.findViewById(R.id.keyboard_header_view_holder);

    headerViewHolder.setPaddingLeftFactor(headerLeftPadding);
    headerViewHolder.setPaddingRightFactor(headerRightPadding);

    PercentKeyboardViewHolder bodyViewHolder =
            (PercentKeyboardViewHolder) inputView.findViewById(R.id.keyboard_body_view_holder);

    bodyViewHolder.setPaddingLeftFactor(bodyLeftPadding);
    bodyViewHolder.setPaddingRightFactor(bodyRightPadding);
  }

  public void onKeyboardViewSet(Layout2.SectionType keyboardSection,
                                View keyboardTypeView) {
    // Also skips a section that has no view yet.
    if (!isKnownDevice || !percentEnabled || keyboardTypeView == null) {
      return;
    }

    // Only the header section gets a height factor; other sections are left unchanged.
    if (keyboardSection == Layout2.SectionType.HEADER) {
      // Debug output only.
      (new Object[1])[0] = keyboardTypeView;
      ((AbsolutePercentSoftKeyboardView) keyboardTypeView).setHeightFactor(headerHeight);
    }
  }
}

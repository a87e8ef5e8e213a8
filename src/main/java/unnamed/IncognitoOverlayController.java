/*
 * Holds whether incognito mode is on, saves changes to preferences, and shows or hides the
 * incognito overlay views in an input view tree. setIncognitoMode only logs when the environment
 * lacks support. updateOverlay walks the whole hierarchy below the given root, matching views by
 * ID.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.wear.R;

public final class IncognitoOverlayController {
  public final Preferences settings;
  public final boolean incognitoSupported;
  /**
   * Starts false and changes only through setIncognitoMode.
   */
  public boolean incognitoEnabled;

  public IncognitoOverlayController(Context context) {
    this(Preferences.getInstance(context), Environment.isIncognitoSupported());
  }

  private IncognitoOverlayController(Preferences settings, boolean incognitoSupported) {
    this.settings = settings;
    this.incognitoSupported = incognitoSupported;
  }

  void setIncognitoMode(boolean enabled) {
    if (!incognitoSupported) {
      Logger.info("Incognito mode is not supported", new Object[0]);
      return;
    }

    incognitoEnabled = enabled;
    // The new state is kept in memory and also written to preferences under
    // pref_key_enable_incognito_mode.
    settings.putBoolean(R.string.pref_key_enable_incognito_mode, enabled);
  }

  public void updateOverlay(View inputView) {
    if (incognitoSupported) {
      applyIncognitoVisibility(inputView, incognitoSupported && incognitoEnabled);
    }
  }

  /**
   * Works depth first. The view itself is handled by its ID, and then each child of a ViewGroup is
   * visited, so overlay views nested at any depth are reached. A null view ends that branch.
   */
  private static void applyIncognitoVisibility(View inputView, boolean enabled) {
    if (inputView == null) {
      return;
    }

    int viewId = inputView.getId();
    if (viewId == R.id.keyboard_incognito_overlay_header) {
      inputView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    } else if (viewId == R.id.keyboard_incognito_overlay_body) {
      inputView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    } else if (viewId == R.id.keyboard_incognito_overlay_body_content) {
      // The body content view is cast to ImageView; it gets the indicator icon when enabled and a
      // null drawable when disabled.
      ImageView cxsIcon = (ImageView) inputView;
      if (enabled) {
        cxsIcon.setImageResource(R.drawable.ic_incognito_indicator);
      } else {
        cxsIcon.setImageDrawable(null);
      }
    }

    if (inputView instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) inputView;
      int childCount = vg.getChildCount();
      for (int i = 0; i < childCount; ++i) {
        applyIncognitoVisibility(vg.getChildAt(i), enabled);
      }
    }
  }
}

/*
 * Decides whether the globe (language switch) key is shown and whether its settings toggle is
 * offered. The key is shown only when the helper reports switch-key support, the stored show
 * preference is true (it defaults to true when unset), and the emoji switch key is not to be
 * shown. The toggle is added to the settings screen only when the helper reports no switch-key
 * support.
 */
package com.google.android.apps.inputmethod.wear;

import android.content.Context;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.libs.framework.core.IGlobeKeyProcessor;

import unnamed.InputMethodHelper;
import unnamed.KeyboardStateUtils;
import unnamed.PreferenceHelper;
import unnamed.SettingsActivityHelper;

/**
 * Controls the behavior of the globe key on Wear.
 */
public class WearGlobeKeyProcessor implements IGlobeKeyProcessor {
  public final Context context;
  /**
   * Queried for switch-key support by both the settings setup and the show check.
   */
  public final InputMethodHelper globeKeyHelper;

  public WearGlobeKeyProcessor(Context context) {
    // Builds its own helper from the same context.
    this(context, new InputMethodHelper(context));
  }

  /**
   * Lets callers supply a prepared helper instead of building one.
   */
  public WearGlobeKeyProcessor(Context context, InputMethodHelper globeKeyHelper) {
    this.context = context;
    this.globeKeyHelper = globeKeyHelper;
  }

  @Override
  public void initializePreferenceItems(PreferenceScreen root, int imeOrder) {
    if (!globeKeyHelper.isSwitchKeySupported()) {
      SettingsActivityHelper.addPreference(
          context, root, imeOrder, R.string.pref_key_show_language_switch_key);
    }
  }

  @Override
  public boolean shouldShowGlobeKey() {
    PreferenceHelper preferenceHelper = PreferenceHelper.get(context);
    // The && chain short-circuits, so preferences are read only when switch keys are supported.
    return globeKeyHelper.isSwitchKeySupported()
            && preferenceHelper.getBoolean(R.string.pref_key_show_language_switch_key, true)
            && !KeyboardStateUtils.shouldShowEmojiSwitchKey(context);
  }

  @Override
  public boolean shouldSwitchToOtherImes() {
    // Always true, so the globe key switches to other input methods.
    return true;
  }
}

package com.google.android.apps.inputmethod.libs.framework.core;

import android.preference.PreferenceScreen;

/** Decides how the globe key behaves and sets up the settings items that go with it. */
public interface IGlobeKeyProcessor {

  /** Whether the keyboard shows a globe key. */
  boolean shouldShowGlobeKey();

  /** Whether the globe key switches to other input methods rather than among this one's. */
  boolean shouldSwitchToOtherImes();

  /**
   * Sets up the globe key items of a settings screen, held by the category whose key is the
   * string categoryKeyId; an item that does nothing on this device is taken off.
   */
  void initializePreferenceItems(PreferenceScreen screen, int categoryKeyId);
}

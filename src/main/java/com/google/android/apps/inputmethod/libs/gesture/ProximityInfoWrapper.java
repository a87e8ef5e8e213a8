package com.google.android.apps.inputmethod.libs.gesture;

import android.view.View;

import java.util.Set;

/** The key positions of a keyboard together with the key views that they were taken from. */
public class ProximityInfoWrapper {
  public final SpatialModelOption option;
  public final int mostCommonKeyWidth;
  private final Set<View> keys;

  public ProximityInfoWrapper(SpatialModelOption option, Set<View> keys) {
    this.option = option;
    this.mostCommonKeyWidth = option.mostCommonKeyWidth;
    this.keys = keys;
  }

  /** Whether the view is one of the keys. */
  public boolean hasView(View view) {
    return keys.contains(view);
  }
}

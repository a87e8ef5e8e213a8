package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * The listener of a particular badge's condition.
 */
public interface FeatureKeyBadger$BadgeCondition {
  /**
   * @return Whether the badge should be displayed.
   */
  boolean shouldShowBadge();

  /**
   * @return The keys whose changes should cause this badge's visibility to update.
   */
  int[] getListenerKeys();
}

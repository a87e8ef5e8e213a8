package com.google.android.apps.inputmethod.libs.search;

import android.view.View;

/**
 * This interface supports tracking View Impression on a watchlist.
 * Image view impressions are notified by {@link #startViewTracking(Image, View)}
 * and {@link #stopViewTracking(Image)}. A watchlist of ImageViews are defined in
 * {@link #registerViewContainer(View)} and {@link #unregisterViewContainer(View)}.
 */
public interface ViewTracker {
  /**
   * Start to track ImageView impression.
   */
  void startViewTracking(Image image, View view);

  /**
   * Stop tracking ImageView impression.
   */
  void stopViewTracking(Image image);

  /**
   * Register ImageView area that contains a watchlist of ImageViews.
   */
  void registerViewContainer(View imageKeyboardView);

  /**
   * Unregister ImageView area that contains a watchlist of ImageViews.
   */
  void unregisterViewContainer(View imageKeyboardView);
}

package com.google.android.apps.inputmethod.libs.logging;

import android.content.Context;

/**
 * A thin abstraction of the Google Analytics SDK.
 */
public interface IGoogleAnalyticsWrapper {
  void setAppVersion(String version);

  void startTracking(Context context);

  void stopTracking();

  void startNewSession();

  void trackEvent(String category, String action, String label, long value);

  /**
   * Unlike trackEvent, the long value comes second here, ahead of name and label, so check
   * argument order when switching between the two calls.
   */
  void trackTiming(String category, long value, String name, String label);

  void trackPageView(String page);

  /**
   * Sets a Custom Metric.
   *
   * @param index Index of the Custom Metric to set.
   * @param value Value of the Custom Metric.
   */
  void setCustomMetric(int index, long value);


  /**
   * Sets a Custom Dimension.
   *
   * @param index Index of the Custom Dimension to set.
   * @param value Value of the Custom Dimension.
   */
  void setCustomDimension(int index, String value);
}

package com.google.android.apps.inputmethod.libs.metrics;

import unnamed.LoggableEvent;

/**
 * A helper interface for each processor class.
 */
public interface IMetricsProcessorHelper {

  /**
   * Gets the {@link LoggableEvent}s that are supported.
   */
  LoggableEvent[] getSupportedMetricsTypes();

  /**
   * Processes one event together with its accompanying arguments objs.
   */
  void processMetrics(LoggableEvent event, Object[] objs);

  LoggableEvent getCurrentMetricsType();
}

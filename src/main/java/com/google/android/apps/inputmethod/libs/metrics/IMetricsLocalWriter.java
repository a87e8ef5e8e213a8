package com.google.android.apps.inputmethod.libs.metrics;

import android.content.Context;

/**
 * The interface of a class that handles the writing of metrics data to local storage.
 */
public interface IMetricsLocalWriter {
  /**
   * Stores the serialized values under label with the given priority.
   */
  void write(Context context, byte[] values, String label, int priority);
}

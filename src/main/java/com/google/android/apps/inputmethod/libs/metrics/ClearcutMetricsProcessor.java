package com.google.android.apps.inputmethod.libs.metrics;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import unnamed.ImeLogEvent;
import unnamed.LoggableEvent;

/**
 * Counts the IME's log events into clearcut counters while the user lets the keyboard send usage
 * statistics, and hands the counters to the clearcut store when an input view finishes.
 */
public final class ClearcutMetricsProcessor implements IMetricsProcessorHelper {
  private final Preferences preferences;
  private final IClearcutAdapter adapter;
  private volatile LoggableEvent currentType;

  public ClearcutMetricsProcessor(Preferences preferences, IClearcutAdapter adapter) {
    this.preferences = preferences;
    this.adapter = adapter;
  }

  @Override
  public LoggableEvent[] getSupportedMetricsTypes() {
    return ImeLogEvent.values();
  }

  @Override
  public void processMetrics(LoggableEvent event, Object[] objs) {
    if (!preferences.getBoolean(R.string.pref_key_enable_user_metrics)) {
      return;
    }
    currentType = event;
    try {
      adapter.incrementCounter(((ImeLogEvent) event).name());
      if (event == ImeLogEvent.IMS_INPUT_VIEW_FINISHED) {
        adapter.flush();
      }
    } finally {
      currentType = null;
    }
  }

  @Override
  public LoggableEvent getCurrentMetricsType() {
    return currentType;
  }
}

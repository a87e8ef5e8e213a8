package com.google.android.apps.inputmethod.libs.framework.module;

import unnamed.ExtensionLogEvent;
import unnamed.TimerType;

/** An extension whose activation and deactivation are timed; it names the metric for each. */
public interface ITimerMetricsSupport {
  /** The metric to report the duration under, or null to leave it untimed. */
  ExtensionLogEvent getLatencyMetric(TimerType timerType);
}

/*
 * Exposes a Metrics object through a single getter.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.Metrics;

public abstract interface IImeUserMetricsDelegate
{
  public abstract Metrics getMetrics();
}

package com.google.android.apps.inputmethod.libs.framework.ime;

import com.google.android.apps.inputmethod.libs.framework.core.IImeUserMetricsDelegate;

/**
 * A processor that records user metrics through the delegate it is given.
 */
public interface IImeUserMetricsAwareProcessor {

  void setImeUserMetricsDelegate(IImeUserMetricsDelegate delegate);
}

/*
 * Declares a logging sink: events are recorded with an integer value, and a Clearcut counter set
 * can be read and tracked.
 */
package com.google.android.apps.inputmethod.libs.logging;

import com.google.android.gms.clearcut.Counters;
import com.google.common.logging.nano.ImeEvent;

public abstract interface ILogTracker
{
  public abstract Counters getCounters();
  
  public abstract void trackCounters();
  
  public abstract void trackEvent(ImeEvent event, int value);
}

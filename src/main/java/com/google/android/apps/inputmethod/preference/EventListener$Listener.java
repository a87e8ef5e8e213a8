/*
 * Callback that EventListener calls with each notification's event, error code and extras.
 */
package com.google.android.apps.inputmethod.preference;

import android.os.Bundle;

/**
 * Event listener interface.
 */
public interface EventListener$Listener {
  public abstract void onNotification(int event, int error, Bundle extra);
}

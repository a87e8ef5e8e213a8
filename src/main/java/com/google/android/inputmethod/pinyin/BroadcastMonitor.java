package com.google.android.inputmethod.pinyin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * IME broadcast monitor. Typically, the monitor is registered in the
 * application context (saying the description of the intent-filter) so that
 * the related actions can be adopted automatically.
 * 
 */
public class BroadcastMonitor extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every broadcast received is forwarded as the same control request, whatever its action.
    DataService.control(context, 3);
  }

}

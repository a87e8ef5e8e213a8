/*
 * Carries notifications between components as Android broadcasts. The static notify packs an event
 * code, an error code and an optional Bundle into an intent with a fixed action and sends it. Each
 * EventListener then unpacks them in onReceive and passes them to every callback it holds. A
 * receiver gets broadcasts only between start and stop, which register and unregister it with its
 * context.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.Vector;

/**
 * Notification receiver class that is used in conjunction with
 * {@link DataService} for notifying
 * events (i.e. sync started, finished, etc) via broadcasting system.
 */
public class EventListener extends BroadcastReceiver {

  private static final String TAG = "EventListener";
  private static final String ACTION_NOTIFY =
      "com.google.android.inputmethod.pinyingoogleservice.NOTIFICATION";

  private Context context = null;
  /**
   * Holds the callbacks; addListener adds each one at most once, matched by identity.
   */
  private Vector<EventListener$Listener> listeners = null;

  public EventListener(Context context) {
    this.context = context;
    listeners = new Vector<EventListener$Listener>();
  }

  public void start() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_NOTIFY);
    this.context.registerReceiver(this, filter);
  }

  /**
   * Call only after start, because Android throws IllegalArgumentException when asked to
   * unregister a receiver that is not registered.
   */
  public void stop() {
    this.context.unregisterReceiver(this);
  }

  public void addListener(EventListener$Listener listener) {
    for (EventListener$Listener l : listeners) {
      if (l == listener) return;
    }
    listeners.add(listener);
  }

  public void removeListener(EventListener$Listener listener) {
    // Vector.remove matches by equals and removes only the first match.
    listeners.remove(listener);
  }

  public static void notify(Context context, int event, int error, Bundle extras) {
    Intent intent = new Intent(ACTION_NOTIFY);
    intent.putExtra("event", event);
    intent.putExtra("error", error);
    if (extras != null) {
      // Extras are attached only when not null, so receivers get null rather than an empty Bundle.
      intent.putExtra("extra", extras);
    }
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Broadcast notification {event=" + event + ", error=" + error + ", extra="
          + extras + "}");
    }
    context.sendBroadcast(intent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "Received intent " + intent);
    }
    // compareTo returns 0 only for an exact string match, so any other action is ignored.
    if (intent.getAction().compareTo(ACTION_NOTIFY) == 0) {
      int event = intent.getIntExtra("event", 0);
      // Defaults apply when an extra is missing: event becomes 0 and error becomes 1.
      int error = intent.getIntExtra("error", 1);
      Bundle extras = null;
      if (intent.hasExtra("extra")) {
        extras = intent.getBundleExtra("extra");
      }
      // The for-each iterator is fail-fast, so the listener list must not change while dispatch is
      // running.
      for (EventListener$Listener listener : listeners) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Dispatch notification {event=" + event + ", error=" + error + ", extra="
              + extras + "}");
        }
        listener.onNotification(event, error, extras);
      }
    }
  }
}

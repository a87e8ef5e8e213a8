package com.google.android.inputmethod.pinyin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Vector;

/**
 * A helper class to monitor various inter-module events, including those that
 * relate to the sync service. Modules could register themselves as a listener
 * to listen to all the events of interest.
 * 
 */
public class EventListener extends BroadcastReceiver {
  /**
   * Logged events are written only when this tag is loggable at DEBUG; received intents need
   * VERBOSE.
   */
  private static final String TAG = "EventListener";

  // Action of intent used to fire or receive notification
  private static final String ACTION_NOTIFICATION
      = "com.google.android.inputmethod.pinyingoogleservice.NOTIFICATION";

  // parameters of the notification intent
  private static final String PARAM_EVENT = "event";
  private static final String PARAM_ERROR = "error";
  private static final String PARAM_EXTRA = "extra";

  /**
   * Codes 1 to 5 name the operation. EVENT_STARTED (0x100) and EVENT_STOPPED (0x200) are single
   * bits above that range, so they never equal any of them.
   */
  public static final int EVENT_SYNC = 1;
  public static final int EVENT_SYNC_UPLOAD = 2;
  public static final int EVENT_SYNC_DOWNLOAD = 3;
  public static final int EVENT_SYNC_CLEAR = 4;
  public static final int EVENT_UPDATE = 5;
  public static final int EVENT_STARTED = 0x100;
  public static final int EVENT_STOPPED = 0x200;

  public static final int ERROR_OK = 1;
  public static final int ERROR_FAIL = 2;

  // Context in which this broadcast receiver is registered
  private Context mContext = null;

  // A collection of sublisteners
  private Vector<Listener> mListeners = null;

  public EventListener(Context context) {
    mContext = context;
    mListeners = new Vector<Listener>();
  }

  // Start listening the broadcast
  public void start() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_NOTIFICATION);
    // No Handler is passed to registerReceiver, so onReceive, and every listener, runs on the main
    // thread of mContext.
    mContext.registerReceiver(this, filter);
  }

  // Stop listening the broadcast
  public void stop() {
    // Call only after start(); unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    mContext.unregisterReceiver(this);
  }

  // Add the listener to the collection
  public void addListener(Listener l) {
    // Duplicates are found by identity, so a listener is held once and called once per event.
    // removeListener matches with equals() instead.
    Iterator<Listener> iter = mListeners.iterator();
    while (iter.hasNext()) {
      Listener listener = iter.next();
      if (listener == l) {
        return;
      }
    }
    mListeners.add(l);
  }

  // Remove the listener from the collection
  public void removeListener(Listener l) {
    mListeners.remove(l);
  }

  /**
   * Broadcast an event notification to all the listeners
   * 
   * @param context the context in which the broadcast is actioned
   * @param event the event
   * @param error the error indicating whether this event is sound or not.
   *        ERROR_OK means okay; ERROR_FAIL means something is wrong in
   *        event happening.
   * @param extra the extra data associated with this event. This parameter
   *        could be null, which indicates no extra data associated.
   */
  public static void notify(Context context, int event, int error, Bundle extra) {
    // construct the broadcast intent
    Intent intent = new Intent(ACTION_NOTIFICATION);
    intent.putExtra(PARAM_EVENT, event);
    intent.putExtra(PARAM_ERROR, error);
    if (extra != null) {
      // The extra is added only when non-null, so receivers see extra == null when none was given.
      intent.putExtra(PARAM_EXTRA, extra);
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Broadcast notification {event=" + event + ", error=" + error +
          ", extra=" + extra + "}");
    }

    // send and then forget
    context.sendBroadcast(intent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, "Received intent " + intent);
    }

    // short-cut to make sure that we are getting what we need
    if (intent.getAction().compareTo(ACTION_NOTIFICATION) != 0) {
      return;
    }

    // get the event
    int event = intent.getIntExtra(PARAM_EVENT, 0);

    // get the error
    int error = intent.getIntExtra(PARAM_ERROR, ERROR_OK);

    // get the extra data
    Bundle extra = null;
    // A missing event extra was read above as 0, which matches no EVENT_ constant. A missing error
    // reads as ERROR_OK.
    if (intent.hasExtra(PARAM_EXTRA)) {
      extra = intent.getBundleExtra(PARAM_EXTRA);
    }

    // dispatch to all listeners interested in it
    Iterator<Listener> iter = mListeners.iterator();
    // Listeners are called in the order they were added.
    while (iter.hasNext()) {
      Listener l = iter.next();

      // This logs once per listener, so N listeners produce N identical lines.
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Dispatch notification {event=" + event + ", error=" + error +
            ", extra=" + extra + "}");
      }
      l.onNotification(event, error, extra);
    }
  }

  public static interface Listener {
    public void onNotification(int event, int error, Bundle extra);
  }
}

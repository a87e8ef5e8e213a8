package com.google.android.apps.inputmethod.libs.translate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ComponentSettings;
import unnamed.Environment;
import unnamed.Logger;
import unnamed.NetworkChangeReceiver;
import unnamed.SetStatusRunnable;
import unnamed.TranslateWarmUpTask;
import unnamed.UserGuidProvider;

/**
 * NetworkStatusMonitor checks network connection asynchronously and supports delegate for
 * notification of status update.
 */
public final class NetworkStatusMonitor {
  /**
   * Delegate to receive updates on network status update.
   */
  public interface Delegate {
    void updateNetworkStatus(boolean connected);
  }

  /** Status code: 0 initial, 1 offline, 2 online, 3 no connection. */
  public int status = 0;

  public final Context context;
  public final BroadcastReceiver networkReceiver;
  public final Handler handler;
  public final URL pingUrl;
  public final String cookie;
  public final String userAgent;
  public final Delegate delegate;
  public boolean enabled;
  public boolean networkAvailable;
  public long lastUpdateTime;

  public NetworkStatusMonitor(Context context, Delegate delegate) {
    this.networkReceiver = new NetworkChangeReceiver(this);
    this.handler = new Handler(Looper.getMainLooper());
    this.context = context;
    this.delegate = delegate;
    try {
      pingUrl = new URL(this.context.getResources()
          .getString(com.google.android.apps.inputmethod.wear.pinyin.R.string.translate_request_host)
          + "/translate_a/single?client=ak&dt=ld&dt=qca&dt=rm&dt=bd&dj=1"
          + "&sl=en&tl=fr&hl=en&ie=UTF-8&oe=UTF-8&q=hello");
    } catch (MalformedURLException e) {
      throw new RuntimeException("Ping url should never be null.");
    }
    // Status is only preset to no connection here; when connected it stays 0 until a ping reports.
    if (!Environment.isNetworkConnected(this.context)) {
      status = 3;
    }
    this.lastUpdateTime = 0;
    this.userAgent = String.format("GoogleTranslate/%s (Linux; U; Android %s; %s)",
        Environment.getAppVersionName(context), Build.VERSION.RELEASE, Build.MODEL);
    String guid = String.valueOf(UserGuidProvider.getUserGuid(context));
    this.cookie = "NID=" + guid;
  }

  /**
   * Returns whether the network is considered online; only valid while activated.
   */
  public boolean isOnline() {
    // Reads while not enabled always report offline, whatever the stored status.
    if (!enabled) {
      Logger.warn("NetworkStatusMonitor", "Network status should only be read when activated");
      return false;
    }
    return isStatusOnline(status);
  }

  private static boolean isStatusOnline(int status) {
    // Status 0 counts as online, so the monitor reports online before any ping completes.
    return status != 3 && status != 1;
  }

  public void ping() {
    if (Environment.isNetworkConnected(context)) {
      new TranslateWarmUpTask(this).execute();
    } else {
      setStatus(3);
    }
  }

  /**
   * Sets online or offline status if the network is connected.
   */
  public void setNetworkAvailable(boolean networkAvailable) {
    if (Environment.isNetworkConnected(context)) {
      setStatus(networkAvailable ? 2 : 1);
    } else {
      Logger.debug("NetworkStatusMonitor", "Should not update status when no network.");
    }
    // Every failed check stamps the time, even when there is no network and the status is left
    // unchanged.
    if (!networkAvailable) {
      lastUpdateTime = System.currentTimeMillis();
    }
  }

  /**
   * Sets network status and notify observer if necessary.
   */
  public void setStatus(int value) {
    int oldStatus = status;
    status = value;
    if (oldStatus != value) {
      // Notifies only when the online state flips. For example, 0 to 2 stays online and is silent,
      // while 2 to 1 notifies.
      if (!isStatusOnline(oldStatus) || !isStatusOnline(value)) {
        // Notify directly on the main thread, otherwise post to it.
        if (ComponentSettings.isMainThread()) {
          notifyStatus(value);
        } else {
          // Posting means the delegate always runs on the main looper.
          handler.post(new SetStatusRunnable(this, value));
        }
      }
    }
  }

  /**
   * Notifies the delegate of the online state for the given status.
   */
  public final void notifyStatus(int value) {
    // Changes that arrive while disabled are dropped, not queued for later.
    if (enabled && delegate != null) {
      delegate.updateNetworkStatus(isStatusOnline(value));
    }
  }
}

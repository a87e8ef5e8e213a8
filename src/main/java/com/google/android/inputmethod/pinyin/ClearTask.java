/*
 * Clears the user's dictionary on the sync server as a scheduled task. Each run checks that the
 * decoder service is bound, that a non-blank auth token exists and that sync is enabled. It then
 * claims a class-wide running flag and posts a start event. Next it calls SyncEngine.clear over a
 * short-timeout HTTP client, records the time and posts a finish event carrying the result.
 * DataService turns these start and finish events into showing and hiding its status-bar
 * notification.
 */
package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ClearTask extends TaskScheduler.Task {

  private static final String TAG = "ClearTask";

  private static final int TIMEOUT = 5000; // 5 seconds

  /**
   * Single shared instance, created on the first getInstance call and reused afterwards.
   */
  private static ClearTask mInstance = null;

  private Context mContext = null;

  private volatile IDecoder mIMEService = null;

  private boolean mRunning = false;

  private SyncEngine mEngine = null;

  protected ClearTask(Context ctxt, IDecoder service) {
    mContext = ctxt;
    mIMEService = service;
  }

  /**
   * Context and service only take effect on the first call; each later call keeps them and just
   * replaces the engine.
   */
  public static ClearTask getInstance(Context ctxt, IDecoder service, SyncEngine engine) {
    if (mInstance == null) {
      mInstance = new ClearTask(ctxt, service);
    }
    mInstance.mEngine = engine;
    return mInstance;
  }

  @Override
  public boolean cancel() {
    // Do nothing now
    return false;
  }

  @Override
  public void run() {
    // Builds the settings instance that runInner's static getters read, and releases it only after
    // runInner returns.
    AdvancedSettings.getInstance(PreferenceManager.getDefaultSharedPreferences(
        mContext.getApplicationContext()));

    runInner();

    AdvancedSettings.releaseInstance();
  }

  public void runInner() {
    if (mIMEService == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: unbinded IME service.");
      }
      return;
    }

    // Sanity checking
    if (AdvancedSettings.getAuthToken().trim().compareTo("") == 0) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: empty credentials.");
      }
      return;
    }

    if (!AdvancedSettings.getSyncEnabled()) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: sync is not enabled");
      }
      return;
    }

    // Serializing for a same type of task
    synchronized(ClearTask.class) {
      if (mRunning) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Task aborted: previous task is still running");
        }
        return;
      }
      mRunning = true;
    }

    // Ready to run now
    EventListener.notify(mContext, 257, 1, null);
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task started @ " + System.currentTimeMillis());
      Log.d(TAG, "with token '***'");
      Log.d(TAG, "with guid '" + AdvancedSettings.getGuid() + "'");
    }

    boolean success = clearUserDictionary();

    // The time is stored whether or not the clear succeeded, then status 1 (success) or 2
    // (failure) is posted.
    AdvancedSettings.setLastSyncTime(System.currentTimeMillis());
    EventListener.notify(mContext, 513, success ? 1 : 2, null);
    // Resetting the flag under the same lock lets the next run proceed.
    synchronized(ClearTask.class) {
      mRunning = false;
    }
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task finished @ " + System.currentTimeMillis());
    }
  }

  private boolean clearUserDictionary() {
    SyncEngine sync = mEngine;
    HttpClient client = new DefaultHttpClient();
    final HttpParams params = client.getParams();
    // The 5000 ms limit applies to connecting, to waiting on socket reads and to obtaining a
    // connection from the manager.
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT);
    ConnManagerParams.setTimeout(params, TIMEOUT);

    boolean noerror;
    try {
      noerror = sync.clear(client, AdvancedSettings.getAuthToken(), AdvancedSettings.getGuid());
    } finally {
      client.getConnectionManager().shutdown();
    }
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Clear user dictionary result: " + noerror);
    }
    return noerror;
  }
}

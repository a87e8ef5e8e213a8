/*
 * Clears the user dictionary on the sync server as a TaskScheduler task. Callers share one
 * instance from getInstance, which swaps in the latest listener, SyncEngine and AuthHandler on
 * each call. run gets the native decoder, performs the clear and then releases the decoder. The
 * clear goes ahead only with a decoder, with sync enabled and with no other clear in progress. It
 * tries the server with the stored auth token and, on failure, refreshes the token through the
 * AuthHandler and tries once more.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.UserGuidProvider;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.ime.legacy.NativeDecoderManager;
import com.google.android.inputmethod.pinyin.IDecoder;
import com.google.android.inputmethod.pinyin.R;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Subclass of {@link TaskScheduler$Task} to clear the learned user dictionary
 * in the cloud.
 *
 */
public class ClearTask extends TaskScheduler$Task {
  private static final String TAG = "ClearTask";
  private static ClearTask instance;

  private Context context;
  private Preferences preferences;
  private IDataService.ClearDictionaryListener clearListener;
  private SyncEngine syncEngine;
  private AuthHandler authHandler;
  private volatile IDecoder decoder;
  /**
   * Guarded by the ClearTask.class lock. It is set while a clear is in progress, so a second run
   * returns early instead of clearing at the same time.
   */
  private boolean running = false;

  protected ClearTask(Context context) {
    syncEngine = null;
    this.context = context;
    preferences = Preferences.get(this.context);
  }

  public static ClearTask getInstance(Context context,
      IDataService.ClearDictionaryListener listener,
      SyncEngine syncEngine,
      AuthHandler authHandler) {
    // Later calls reuse the first instance and its Context but overwrite the listener, engine and
    // handler that its next run reads.
    if (instance == null)
      instance = new ClearTask(context);
    instance.syncEngine = syncEngine;
    instance.clearListener = listener;
    instance.authHandler = authHandler;
    return instance;
  }

  @Override
  public boolean cancel() {
    // Always reports false, whether or not a clear is in progress.
    return false;
  }

  @Override
  public void run() {
    decoder = NativeDecoderManager.getDecoder(context);
    try {
      performClear();
    } finally {
      // The release sits in finally so the decoder goes back even if performClear throws. decoder
      // is then reset so the next run starts without one.
      NativeDecoderManager.releaseDecoder();
      decoder = null;
    }
  }

  private void performClear() {
    if (decoder == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: unbinded IME service.");
      }
      return;
    }

    // Clear the user dic only if the sync is enabled
    if (!preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary)) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: sync is not enabled.");
      }
      return;
    }

    // Only one clear task may run at a time.
    synchronized (ClearTask.class) {
      // The check and the set happen under one lock, so two runs at once cannot both see running
      // as false.
      if (running) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Task aborted: previous task is still running.");
        }
        return;
      }
      running = true;
    }
    // Notify the clear starting event.
    if (clearListener != null) {
      clearListener.onClearStarted();
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task started @ " + System.currentTimeMillis());
      // The auth token itself is not logged.
      Log.d(TAG, "with token "
          + (TextUtils.isEmpty(preferences.getString(R.string.pref_key_auth_token))
              ? "absent" : "present"));
      Log.d(TAG, "with guid '" + UserGuidProvider.getUserGuid(context) + "'");
    }

    // See if the auth token is valid by performing a CLEAR action.
    boolean cleared = clearRemote();
    // Refresh the auth token and retry if necessary.
    if (!cleared) {
      // For example, if the first clear fails and the refresh returns null or "", no retry happens
      // and cleared stays false. A non-empty token is saved first because clearRemote reads the
      // token from Preferences.
      String authToken = authHandler.refreshAuthToken();
      if (!TextUtils.isEmpty(authToken)) {
        // save the retrieved auth token
        preferences.putString(R.string.pref_key_auth_token, authToken);
        cleared = clearRemote();
      }
    }

    // The last sync time is stamped whether or not the clear succeeded.
    preferences.putLong(R.string.pref_key_last_sync_time, System.currentTimeMillis());

    if (clearListener != null) {
      clearListener.onClearStopped(cleared);
    }
    synchronized (ClearTask.class) {
      running = false;
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task finished @ " + System.currentTimeMillis());
    }
  }

  /**
   * Clears the remote user dictionary.
   *
   * @return false if failed to clear remote dictionary.
   */
  private boolean clearRemote() {
    boolean uploadResult;
    SyncEngine syncEngine = this.syncEngine;
    // Each call builds its own HTTP client with 5000 ms connection, socket and connection-manager
    // timeouts. It points the shared SyncEngine at the server URL in Preferences, or at
    // SyncEngine.SYNC_SERVER_URL when none is stored.
    HttpClient client = new DefaultHttpClient();
    HttpParams httpParams = client.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
    HttpConnectionParams.setSoTimeout(httpParams, 5000);
    ConnManagerParams.setTimeout(httpParams, 5000L);
    syncEngine.serverUrl =
        preferences.getString(SyncEngine.SYNC_SERVER_URL_KEY, SyncEngine.SYNC_SERVER_URL);

    try {
      uploadResult = syncEngine.clear(client,
          preferences.getString(R.string.pref_key_auth_token), UserGuidProvider.getUserGuid(context));
    } finally {
      // Shutting the connection manager down in finally frees the client's connections even when
      // clear throws.
      client.getConnectionManager().shutdown();
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Clear user dictionary result: " + uploadResult);
    }
    return uploadResult;
  }
}

/*
 * Runs one user-dictionary sync between the local decoder and the sync server on a scheduler
 * thread. run obtains a decoder, and performSync checks that sync is enabled, the daily interval
 * has passed and no other sync is running. It then calls runSyncCycle, and retries once with a
 * refreshed auth token if that fails. A cycle downloads server pages into the decoder and, only if
 * the download ends with code 1, uploads the decoder's pending lemmas in batches. cancel sets a
 * volatile flag that both loops check between requests.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.Context;
import android.os.RemoteException;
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

public class SyncTask extends TaskScheduler$Task {

  private static final String TAG = "SyncTask";

  private Context context;
  private Preferences preferences;
  private IDecoder decoder;
  private static SyncTask instance = null;
  private SyncEngine syncEngine;
  private IDataService.SyncDictionaryListener listener;
  private AuthHandler authHandler;
  /**
   * Guarded by the SyncTask.class lock, so at most one sync runs at a time even across run calls.
   */
  private boolean syncing = false;
  
  /**
   * Set when the task is cancelled.
   */
  private volatile boolean canceled = false;

  /**
   * Keeps one task object but replaces its engine, listener and auth handler on every call. The
   * most recent caller's collaborators are the ones used.
   */
  public static SyncTask getInstance(Context ctx, IDataService.SyncDictionaryListener listener,
                      SyncEngine syncEngine, AuthHandler authHandler) {
    if (instance == null) {
      instance = new SyncTask(ctx);
    }
    instance.syncEngine = syncEngine;
    instance.listener = listener;
    instance.authHandler = authHandler;
    return instance;
  }

  protected SyncTask(Context ctx) {
    this.context = ctx;
    preferences = Preferences.get(context);
  }

  @Override
  public boolean cancel() {
    // Only sets the flag, and the running loops notice it before their next request. The return
    // value is always true.
    canceled = true;
    return true;
  }

  @Override
  public void run() {
    // The decoder is obtained per run and released in finally. performSync must therefore not keep
    // it beyond this call.
    this.decoder = NativeDecoderManager.getDecoder(context); 
    // Cleared at the start of each run so that a cancel from an earlier run doesn't stop this one.
    canceled = false;
    try {
    performSync();
    } finally {
      NativeDecoderManager.releaseDecoder();
      decoder = null;
    }
  }  
  
  private void performSync() {
    if (this.decoder == null) {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: unbinded IME service.");
      }
      return;
    }

    if (!preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary)) {
      // Sync user dictionary disabled
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: sync is not enabled.");
      }
      return;
    }

    // Repeated sync cycle must wait for a day before next sync
    String id = getTaskName();
    // Only the task named TASK_SYNC_REPEATED is throttled. 24 * 3600 * 1000 is 86,400,000 ms,
    // which is one day.
    if ((id != null) &&
        (id.compareTo("TASK_SYNC_REPEATED") == 0)) {
      long timeLastSync = preferences.getLong(
        R.string.pref_key_last_sync_time);
      if((System.currentTimeMillis() - timeLastSync) < 24 * 3600 * 1000) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Task aborted: ID=" + id + " wait another interval.");
        }
        return;
      }
    }

    // The check and the set happen under one lock, so two runs can't both see syncing as false.
    synchronized (SyncTask.class) {
      if (syncing) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Task aborted: previous task is still running.");
        }
        return;
      }
      syncing = true;
    }

    if (listener != null) {
      listener.onSyncStarted();
    }

    if(Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task started @ " + System.currentTimeMillis());
      Log.d(TAG, "with token " +
            (TextUtils.isEmpty(preferences.getString(R.string.pref_key_auth_token))
                ? "unset" : "set"));
      Log.d(TAG, "with guid '" + UserGuidProvider.getUserGuid(context) + "'");
      Log.d(TAG, "with ID '" + getTaskName() + "'");
    }

    // Any failed cycle triggers one token refresh. The cycle is retried only if the handler
    // returns a non-empty token, which is saved first.
    boolean succeed = runSyncCycle();
    // Retry once after refreshing auth token
    if (!succeed) {
      String token = authHandler.refreshAuthToken();
      if (!TextUtils.isEmpty(token)) {
        preferences.putString(R.string.pref_key_auth_token, token);
        succeed = runSyncCycle();
      }
    }

    // The last sync time is written on success and on failure, so the daily throttle also spaces
    // out retries after errors.
    preferences.putLong(R.string.pref_key_last_sync_time, 
                        System.currentTimeMillis());

    if (listener != null) {
      listener.onSyncStopped(succeed);
    }

    // Released only after the listener has been told the outcome.
    synchronized (SyncTask.class) {
      syncing = false;
    }
    if(Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task finished @ " + System.currentTimeMillis());
    }
  }
  
  /**
   * Returns true only when the download ends with code 1 and the upload loop then stops without an
   * upload failure. Every other path, including RemoteException, returns false.
   */
  private boolean runSyncCycle() {
    final SyncEngine syncEngine = this.syncEngine;

    final HttpClient httpClient = new DefaultHttpClient();
    // Use default parameters
    HttpParams httpParams = httpClient.getParams();
    // Set the timeout in milliseconds until a connection is established.
    int timeoutConnection = 5000;
    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
    // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
    // the timeout for waiting for data.
    int timeoutSocket = 5000;
    HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
    // Set the timeout for getting a connection from the cpnnection manager.
    long timeoutConnectionManager = 5000;
    ConnManagerParams.setTimeout(httpParams, timeoutConnectionManager);
    // The server URL is re-read from preferences for every cycle, falling back to the default
    // constant.
    syncEngine.serverUrl =
        preferences.getString(SyncEngine.SYNC_SERVER_URL_KEY, SyncEngine.SYNC_SERVER_URL);

    try {
      decoder.imFlushCache();

      // Download from server
      boolean beginCheck = decoder.syncBegin();
      if (!beginCheck) {
        Log.e(TAG, "Failed to begin Pinyin sync service!");
        return false;
      }

      // The capacity is sent only with the first download page.
      int allowedCapacity = decoder.syncGetCapacity();
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "User dictionary capacity: " + allowedCapacity);
      }

      // Resumes from the timestamp saved by the last fully completed download, or from 1 the first
      // time.
      long timestamp = preferences.getLong("next_sync", 1);

      do {
        if (canceled) {
          break;
        }
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Sync user dictionary from " + timestamp);
        }

        String token = preferences.getString(R.string.pref_key_auth_token);
        String ret = syncEngine.download(httpClient, token,
                                      timestamp, UserGuidProvider.getUserGuid(context),
                                      allowedCapacity);
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "toMerge: '" + ret + "'");
          Log.d(TAG, "Error is " + syncEngine.getLastError() +
          ", download timestamp '" + syncEngine.getDownloadTimestamp() + "'");
        }
        // Each page is passed to the decoder as it arrives, even when it is empty.
        decoder.syncPutLemmas(ret);

        // 5: the server has more items to download
        if (syncEngine.getLastError() != 5) {
          break;
        }

        // Zero makes buildDownloadRequest leave out the capacity field on later pages.
        allowedCapacity = 0;
        long ts = syncEngine.getDownloadTimestamp();
        // next timestamp shouldn't be the same or else we will
        // loop forever
        if (ts <= timestamp) {
          // For example, if the previous request used 100 and the reply also says 100, the next
          // page asks from 101.
          ts = timestamp + 1;
        }
        timestamp = ts;
      } while (true);

      if (canceled) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Canceled by user!");
        }
      }

      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Finish download with error code " + syncEngine.getLastError());
      }
      // Saving only on code 1 means an interrupted or failed download starts again from the old
      // timestamp next time.
      if (syncEngine.getLastError() == 1) {
        preferences.putLong("next_sync", syncEngine.getDownloadTimestamp());
      }

      // Upload to server
      boolean uploadSuccess = false;
      // Uploading is skipped entirely unless the download finished with code 1, so uploadSuccess
      // stays false.
      if (syncEngine.getLastError() == 1) {
        do {
          if (canceled) {
            // A cancel here, an empty queue, or a failed batch fetch all count as success for the
            // cycle. Only a failed upload leaves uploadSuccess false.
            uploadSuccess = true;
            break;
          }
          int total = decoder.syncGetTotalCount();
          if (total < 1) {
            if(Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "No need to upload " + total + " lemma(s)");
            }
            uploadSuccess = true;
            break;
          }

          // Fetches the next batch of lemmas. syncGetLastCount then gives how many lemmas that
          // batch holds.
          final String toUpload = decoder.syncGetLemmas();
          int got = decoder.syncGetLastCount();
          if (null == toUpload || got <= 0) {
            if(Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "Fail to retrieve upload string");
            }
            uploadSuccess = true;
            break;
          }

          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "toUpload: '" + toUpload + "'");
            Log.d(TAG, "Get " + got + " out of " + total);
          }
          String token = preferences.getString(R.string.pref_key_auth_token);
          boolean isUploaded = syncEngine.upload(httpClient,
                                                 toUpload.toLowerCase(),
                                                 token,
                                                 UserGuidProvider.getUserGuid(context));
          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Upload result: " + isUploaded);
          }
          // On a failed upload the batch is not cleared, so those lemmas stay pending in the
          // decoder.
          if (!isUploaded) {
            break;
          }
          // Clearing only after a successful upload lets the next loop pass fetch the following
          // batch.
          decoder.syncClearLastGot();
        } while (true);

        if (canceled) {
          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Canceled by user!");
          }
        }
      }

      boolean status = uploadSuccess;

      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Finish upload");
      }
      // syncFinish is reached only on the normal path. An early return after syncBegin fails, or a
      // RemoteException, skips it.
      decoder.syncFinish();
      decoder.imFlushCache();

      return status;
    } catch (RemoteException e) {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Error: " + e.toString());
      }
    } finally {
      // Shutting down the connection manager on every exit releases this cycle's client
      // connections.
      httpClient.getConnectionManager().shutdown();
    }
    return false;
  }  
}

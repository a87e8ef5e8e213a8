package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 
 * SyncTask sync user dictionary with cloud server. It requires to be injected
 * by input method service after constructing to synchronize the tasks.
 * 
 */
public class SyncTask extends TaskScheduler.Task {
  /** Tag used for log */
  private static final String TAG = "SyncTask";

  /** HTTP connection timeout */
  private static final int TIMEOUT = 5000;

  /**
   * Nothing is uploaded when the number of items to be uploaded is less than
   * this threshold
   */
  private static final int UPLOAD_AT_LEAST = 1;

  /** Instance of this singleton */
  private static SyncTask mInstance = null;

  /** Reference to context */
  private Context mContext = null;

  /** Reference to pinyin input method service */
  private IDecoder mIMEService = null;

  /** Indicate whether this task is running or not */
  private boolean mRunning = false;

  /**
   * Written by cancel() from the caller's thread and read by the sync loops on the task thread.
   */
  private volatile boolean mCanceled = false;
  /** Sync engine */
  private SyncEngine mEngine = null;

  protected SyncTask(Context ctxt, IDecoder service) {
    super();

    // Reserve context and service
    mContext = ctxt;
    mIMEService = service;
  }

  /**
   * The context and service are fixed by the first call, while the engine is replaced on every
   * call.
   */
  public static SyncTask getInstance(Context ctxt, IDecoder service,
      SyncEngine engine) {
    if (mInstance == null) {
      mInstance = new SyncTask(ctxt, service);
    }
    mInstance.mEngine = engine;
    return mInstance;
  }

  @Override
  public boolean cancel() {
    mCanceled = true;
    return true;
  }

  @Override
  public void run() {
    // runInner() reads settings through the AdvancedSettings static getters between this call and
    // releaseInstance().
    AdvancedSettings.getInstance(PreferenceManager
        .getDefaultSharedPreferences(mContext.getApplicationContext()));
    // Cleared at the start of each run, so a cancel() issued before the run starts has no effect.
    // TaskScheduler forwards cancels only to RUNNING tasks anyway.
    mCanceled = false;
    runInner();
    AdvancedSettings.releaseInstance();
  }

  private void runInner() {
    // IPinyinDecoderService must be ready
    if (null == mIMEService) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "Task aborted: unbinded IME service.");
      return;
    }

    // Auth token and guid is right
    if (AdvancedSettings.getAuthToken().trim().compareTo("") == 0) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "Task aborted: empty credentials.");
      return;
    }

    // Sync is enabled
    if (!AdvancedSettings.getSyncEnabled()) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "Task aborted: sync is not enabled");
      return;
    }

    // It's repeating task and less than 1 day has passed since the last sync,
    // then we do nothing.
    String id = getRunningId();
    // Only the repeated schedule entry is throttled, and one-shot IDs sync at once. 24 * 60 * 60 *
    // 1000 = 86,400,000 ms.
    if (id != null && id.compareTo("TASK_SYNC_REPEATED") == 0) {
      long last = AdvancedSettings.getLastSyncTime();
      long now = System.currentTimeMillis();
      if (now - last < 24 * 60 * 60 * 1000) {
        if (Log.isLoggable(TAG, Log.DEBUG))
          Log.d(TAG, "Task aborted: ID=" + id + " wait another interval.");
        return;
      }
    }

    // Test and set happen under the class lock so that two runs never sync at once.
    synchronized (SyncTask.class) {
      if (mRunning) {
        if (Log.isLoggable(TAG, Log.DEBUG))
          Log.d(TAG, "Task aborted: previous task is still running");
        return;
      }
      mRunning = true;
    }

    // Notify clients that sync has been started
    EventListener.notify(mContext, 257, 1, null);

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task started @ " + System.currentTimeMillis());
      Log.d(TAG, "with guid '" + AdvancedSettings.getGuid() + "'");
      Log.d(TAG, "with ID '" + getRunningId() + "'");
    }

    // The last sync time is stored whether or not this succeeds, so a failed sync also delays the
    // repeated task by a day.
    boolean success = syncUserDictionary();

    // Save the time when sync finished
    AdvancedSettings.setLastSyncTime(System.currentTimeMillis());

    // Notify clients that sync has been finished
    EventListener.notify(mContext, 513, success ? 1 : 2, null);

    // IMPORTANT: reset mRunning flag
    synchronized (SyncTask.class) {
      // If this flag stayed true, every later run would abort at the check above.
      mRunning = false;
    }

    if (Log.isLoggable(TAG, Log.DEBUG))
      Log.d(TAG, "Task finished @ " + System.currentTimeMillis());
  }

  /**
   * Do user dictionary sync, called by run()
   * 
   * @return Return true if successful
   */
  private boolean syncUserDictionary() {
    boolean bRet = true;
    SyncEngine sync = mEngine;

    // HTTP communication
    HttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    // The same 5000 ms applies to connecting, to socket reads and, below, to waiting for a pooled
    // connection.
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT);
    // Connection pool timeout
    ConnManagerParams.setTimeout(params, TIMEOUT);

    try {
      // Load all modifications in memory and flush them
      mIMEService.imFlushCache();

      // Begin the sync service, if failed, we just return
      if (!mIMEService.syncBegin()) {
        Log.e(TAG, "Failed to begin Pinyin sync service!");
        return false;
      }

      // Here we detect how many lemmas can be put into local dictionary
      int capacity = mIMEService.syncGetCapacity();
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "User dictionary capacity: " + capacity);
      }

      // Keep downloading while the server reports more items than the quota,
      // until canceled or another result is returned.
      long timeStamp = AdvancedSettings.getNextSyncSince();
      // Cancel is checked only between downloads. A request in flight runs until it completes or
      // times out.
      while (!mCanceled) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Sync user dictionary from " + timeStamp);
        }
        // Download from cloud server and merge them into our local user
        // dictionary appropriately
        String toMerge = sync.download(client, AdvancedSettings.getAuthToken(),
            timeStamp, AdvancedSettings.getGuid(), capacity);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "ToMerge: '" + toMerge + "'");
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Error is " + sync.getLastError() + ", next download since '" + sync.getNextDownloadSince() + "'");
        }

        // According to the results, put downloaded lemmas into user
        // dictionary
        mIMEService.syncPutLemmas(toMerge);

        // toMerge has already been passed on even when it is "" after an error. Only error 5 asks
        // for another page; any other value, including 1, ends the loop.
        if (sync.getLastError() != 5)
          break;

        // Make sure the timestamp moves forward for the next download.
        long nextTimeStamp = sync.getNextDownloadSince();
        // If the server repeats or lowers the timestamp, advancing by 1 keeps the loop from
        // requesting the same page forever.
        if (nextTimeStamp <= timeStamp) {
          nextTimeStamp = timeStamp + 1;
        }
        timeStamp = nextTimeStamp;

        // For following download, we don't use this field any more.
        capacity = 0;
      }

      if (mCanceled && Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Canceled by user!");
      }

      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "Finish download with error code " + sync.getLastError());

      // If there was no error during the download loop, we update the
      // NextDownloadSince so that we won't download the same thing again.
      if (sync.getLastError() == 1)
        AdvancedSettings.setNextSyncSince(sync.getNextDownloadSince());

      // If there was no error during the download loop, upload our user
      // dictionary.
      if (sync.getLastError() == 1) {
        // Uploads go in batches. syncClearLastGot() releases the batch just sent so that the next
        // fetch returns the rest. The loop ends when nothing remains, a fetch or upload fails, or
        // on cancel.
        while (!mCanceled) {
          int total_count = mIMEService.syncGetTotalCount();
          // Check whether we need to upload or not. The items needed to be
          // uploaded can be less than a threshold defined.
          if (total_count < UPLOAD_AT_LEAST) {
            if (Log.isLoggable(TAG, Log.DEBUG))
              Log.d(TAG, "No need to upload, " + total_count + " lemma(s)");
            break;
          }

          // Fetch sync string
          String toupload = mIMEService.syncGetLemmas();
          int last_count = mIMEService.syncGetLastCount();

          // A null string or a non-positive count ends the upload without marking the sync as
          // failed.
          if (toupload == null || last_count <= 0) {
            if (Log.isLoggable(TAG, Log.DEBUG))
              Log.d(TAG, "Fail to retrieve upload string");
            break;
          }

          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "ToUpload: '" + toupload + "'");
          }

          if (Log.isLoggable(TAG, Log.DEBUG))
            Log.d(TAG, "Get " + last_count + " out of " + total_count);

          // Upload the dictionary
          boolean ret = sync.upload(client, toupload.toLowerCase(),
              AdvancedSettings.getAuthToken(), AdvancedSettings.getGuid());
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Upload result: " + ret);
          }

          if (ret == false) {
            bRet = false;
            break;
          }

          // Clear the data from internal buffer, this will allow
          // us to fetch user dictionary again, and the following part of
          // user dictionary can be uploaded.
          mIMEService.syncClearLastGot();
        }

        if (mCanceled && Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Canceled by user!");
        }
      } else {
        // Any final download error other than 1 skips the upload and reports failure. This
        // includes a cancel that arrives while 5 was still pending.
        bRet = false;
      }

      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "Finish upload");

      // Finish the sync session and flush the cache
      mIMEService.syncFinish();
      mIMEService.imFlushCache();
    } catch (RemoteException ex) {
      bRet = false;
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Error: " + ex.toString());
      }
    } finally {
      client.getConnectionManager().shutdown();
    }

    return bRet;
  }
}

/*
 * Lets the sync framework bind to one sync adapter shared by every instance of this service. The
 * adapter is created on the first onCreate, and onBind hands out its binder.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.SyncAdapterHelper;

/**
 * Service that exposes the binder of a single shared sync adapter.
 */
public class SyncService extends Service {
  private static SyncAdapterHelper syncAdapter;

  @Override
  public void onCreate() {
    initSyncAdapter(getApplicationContext());
  }

  /**
   * Synchronized so that overlapping service creations never build two adapters. The application
   * context is used because the static field outlives this service.
   */
  private static synchronized void initSyncAdapter(Context context) {
    if (syncAdapter == null) {
      syncAdapter = new SyncAdapterHelper(context);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Android runs onCreate before onBind, so the adapter is set by this point.
    return syncAdapter.getSyncAdapterBinder();
  }
}

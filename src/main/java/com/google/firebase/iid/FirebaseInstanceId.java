/*
 * Keeps static shared state for instance IDs: a token store and a map of instances keyed by
 * string, with the map created empty when the class loads. getDefaultInstance passes the default
 * FirebaseApp to getInstance, which first makes sure FirebaseApp is initialized.
 */
package com.google.firebase.iid;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.support.v4.util.ArrayMap;
import unnamed.FirebaseApp;
import unnamed.TokenStore;

public class FirebaseInstanceId {
  public static TokenStore tokenStore;
  public static Map<String, FirebaseInstanceId> instances;

  static {
    TimeUnit.HOURS.toSeconds(8L);
    instances = new ArrayMap<>();
  }

  public static FirebaseInstanceId getDefaultInstance() {
    return getInstance(FirebaseApp.getInstance());
  }

  public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
    FirebaseApp.ensureInitialized();
    throw new NoSuchMethodError();
  }

  final synchronized void startSyncIfNeeded() {
    throw new NoSuchMethodError();
  }

  final synchronized void scheduleSync() {
    throw new NoSuchMethodError();
  }
}

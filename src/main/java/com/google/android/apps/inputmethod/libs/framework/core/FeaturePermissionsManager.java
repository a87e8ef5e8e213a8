package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.PermissionsResultCallback;

/**
 * Keeps the runtime permissions the input method's features need, and requests them: through the
 * activity registered while it is in front, otherwise through PermissionsActivity. Results
 * go to the callback registered under the request code.
 */
public final class FeaturePermissionsManager {
  /** Request code of {@link #requestPermissions()}, asking for every missing permission. */
  public static final int REQUEST_CODE_ALL = 0;

  /** The activity that asks for permissions when no activity of the app is in front. */
  private static final String PERMISSIONS_ACTIVITY =
      "com.google.android.apps.inputmethod.libs.framework.core.PermissionsActivity";

  private static FeaturePermissionsManager instance;

  private final Context context;
  private final Set<String> permissions = new LinkedHashSet<>();
  private final SparseArray<String[]> featurePermissions = new SparseArray<>();
  private final SparseArray<PermissionsResultCallback> callbacks = new SparseArray<>();
  private int nextRequestCode = REQUEST_CODE_ALL + 1;
  private Activity activity;

  private FeaturePermissionsManager(Context context) {
    this.context = context;
  }

  /** One manager per application: the permissions are checked against that application. */
  public static synchronized FeaturePermissionsManager getInstance(Context context) {
    Context application = context.getApplicationContext();
    if (instance == null || instance.context != application) {
      instance = new FeaturePermissionsManager(application);
    }
    return instance;
  }

  /**
   * Registers a feature, named by its preference key, with the permissions it needs.
   */
  public synchronized void registerFeature(int prefKeyId, int titleId, String[] needed) {
    featurePermissions.put(prefKeyId, needed);
    addPermissions(needed);
  }

  public synchronized void addPermissions(String[] needed) {
    for (String permission : needed) {
      permissions.add(permission);
    }
  }

  /** Every permission the registered features need. */
  public synchronized String[] getPermissions() {
    return permissions.toArray(new String[0]);
  }

  /** The needed permissions not granted yet. */
  public synchronized String[] getMissingPermissions() {
    return missing(getPermissions());
  }

  private String[] missing(String[] wanted) {
    List<String> result = new ArrayList<>();
    for (String permission : wanted) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        result.add(permission);
      }
    }
    return result.toArray(new String[0]);
  }

  /** Registers a callback and returns the request code its results come back under. */
  public synchronized int registerCallback(PermissionsResultCallback callback) {
    int requestCode = nextRequestCode++;
    callbacks.put(requestCode, callback);
    return requestCode;
  }

  /** The activity in front asks for permissions itself while registered. */
  public synchronized void registerActivity(Activity activity) {
    this.activity = activity;
  }

  public synchronized void unregisterActivity(Activity activity) {
    if (this.activity == activity) {
      this.activity = null;
    }
  }

  /** Asks for every missing permission the features need. */
  public void requestPermissions() {
    requestPermissions(REQUEST_CODE_ALL, getPermissions());
  }

  /**
   * Asks for those of the given permissions not granted yet.
   *
   * @return true when all are granted already, so nothing is asked.
   */
  public synchronized boolean requestPermissions(int requestCode, String[] wanted) {
    String[] missing = missing(wanted);
    if (missing.length == 0) {
      return true;
    }
    if (activity != null) {
      activity.requestPermissions(missing, requestCode);
    } else {
      Intent intent = new Intent().setClassName(context, PERMISSIONS_ACTIVITY);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("requested_permissions", missing);
      intent.putExtra("request_code", requestCode);
      context.startActivity(intent);
    }
    return false;
  }

  /** Hands a request's outcome to the callback registered under its code. */
  public void onRequestPermissionsResult(int requestCode, String[] requested,
      int[] grantResults) {
    PermissionsResultCallback callback;
    synchronized (this) {
      callback = callbacks.get(requestCode);
    }
    if (callback != null) {
      callback.onRequestPermissionsResult(requestCode, requested, grantResults);
    }
  }
}

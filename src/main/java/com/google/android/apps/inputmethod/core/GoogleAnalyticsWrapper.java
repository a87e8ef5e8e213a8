/*
 * Wraps an analytics tracker delegate as a lazily built singleton whose public calls only queue
 * task objects. setContext stores the application context on its first call and runs configure,
 * which enables the wrapper and starts one dispatch thread; until then enabled is false and
 * enqueue drops every task. The delegate is built on demand by getOrCreateDelegate, which also
 * queues its initialization task.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;

import com.google.android.apps.analytics.easytracking.GoogleAnalyticsTrackerDelegate;
import com.google.android.apps.analytics.easytracking.GoogleAnalyticsTrackerDelegateImpl;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A wrapper class to encapsulate {@link GoogleAnalyticsTrackerDelegate}. When applicable, all
 * public tasks will be queued and will be run in tracker's thread.
 *
 */
public class GoogleAnalyticsWrapper implements IGoogleAnalyticsWrapper{
  private static GoogleAnalyticsWrapper instance;

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static GoogleAnalyticsWrapper getTracker() {
    if (instance == null) {
      instance = new GoogleAnalyticsWrapper();
    }
    return instance;
  }

  private GoogleAnalyticsWrapper() {
  }

  // We collect all tasks in this variable, and will run them in the tracker dispatch thread.
  final LinkedBlockingQueue<Runnable> pendingTasks = new LinkedBlockingQueue<Runnable>();

  // TrackerConfiguration
  String accountId;
  Context appContext;
  boolean enabled = false;
  int dispatchIntervalSeconds = 60;
  int maxEventsPerDispatch = 100;
  boolean autoDispatch;
  boolean debugEnabled;
  boolean anonymizeIp;

  // Delegate that does the actual work.
  GoogleAnalyticsTrackerDelegate tracker = null;

  private DispatchThread dispatchThread;

  private Object queueLock = new Object();

  private void queueInitialization() {
    enqueue(new InitTrackerTask(this));
  }

  final GoogleAnalyticsTrackerDelegate getOrCreateDelegate() {
    // While disabled this returns null; once enabled, the first call creates the delegate and
    // queues its initialization task behind any tasks already pending.
    if (tracker == null && enabled) {
      tracker = new GoogleAnalyticsTrackerDelegateImpl();
      queueInitialization();
    }
    return tracker;
  }

  /**
   * Sets up the tracker. Note that having an accountId is mandatory.
   */
  private void configure() {
    accountId = "UA-00000000-0";
    if (accountId != null) {
      enabled = true;
      anonymizeIp = false;
      debugEnabled = false;
      maxEventsPerDispatch = 100;
      // 60 * 60 = 3600 seconds, one hour, replacing the 60-second field default.
      dispatchIntervalSeconds = 60 * 60;
      autoDispatch = true;
      // The null check keeps repeated configure calls from starting a second thread.
      if (dispatchThread == null) {
        dispatchThread = new DispatchThread(this);
        dispatchThread.start();
      }
    }
  }

  @Override
  public void setContext(Context context) {
    if (context == null) {
      Logger.e("Context cannot be null");
    }
    // Only the first context is kept; later calls leave the context and configuration unchanged.
    if (appContext == null) {
      appContext = context.getApplicationContext();
      configure();
    }
  }

  @Override
  public void dispatch() {
    enqueue(new DispatchTask(this));
  }

  @Override
  public void startNewSession() {
    enqueue(new StartSessionTask(this));
  }


  @Override
  public void stopSession() {
    enqueue(new StopSessionTask(this));
  }

  @Override
  public void trackEvent(final String category, final String action, final String label,
                         final int value) {
    enqueue(new TrackEventTask(this, category, action, label, value));
  }

  @Override
  public void trackPageView(final String pageTag) {
    enqueue(new TrackPageViewTask(this, pageTag));
  }

  @Override
  public void setCustomVar(final int index, final String name, final String value,
                           final int scope) {
    enqueue(new SetCustomVarTask(this, index, name, value, scope));
  }

  @Override
  public void setCustomVar(final int index, final String name, final String value) {
    enqueue(new SetCustomVarSimpleTask(this, index, name, value));
  }

  private void enqueue(Runnable runnable) {
    // Tasks submitted before setContext has enabled the wrapper are discarded, not held.
    if (enabled) {
      synchronized (queueLock) {
        pendingTasks.add(runnable);
      }
    }
  }
}

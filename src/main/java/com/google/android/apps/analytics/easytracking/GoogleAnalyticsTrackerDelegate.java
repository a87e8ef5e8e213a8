package com.google.android.apps.analytics.easytracking;

import android.content.Context;

/**
 * Defines the contract between the Easy Tracker logic and the
 * GoogleAnalyticsTracker implementation.
 *
 * Users of this library need to provide an implementor of this interface that wraps a new or existing
 * instance of GoogleAnalyticsTracker when using the easytracking apis.
 */
public interface GoogleAnalyticsTrackerDelegate {

  /**
   * This method should be implemented to start a new session.
   *
   * @param accountId google analytics account ID
   * @param dispatchPeriod interval to use between batch dispatches, specified in seconds
   * @param context provides global app information such as labels and versions
   */
  public void startNewSession(String accountId, int dispatchPeriod, Context context);

  /**
   * This method should be implemented to set the sample rate.
   *
   * @param sampleRate tracking data sampling rate
   */
  public void setSampleRate(int sampleRate);

  /**
   * This method should be implemented to enable or disable anonymizing the IP address of requests made by the user.
   *
   * @param anonymizeIp if true, anonymize all requests
   */
  public void setAnonymizeIp(boolean anonymizeIp);

  /**
   * This method should be implemented to stop the session previously started.
   */
  public void stopSession();

  /**
   * This method should be implemented to set the debug mode.
   *
   * @param debug true if debugging will be enabled, false otherwise
   */
  public void setDebug(boolean debug);

  /**
   * This method should be implemented to set the dry run mode.
   *
   * @param dryRun true if dry run will be enabled, false otherwise
   */
  public void setDryRun(boolean dryRun);

  /**
   * This method should be implemented to set a custom variable that stays for the session.
   *
   * @param index index for the custom variable
   * @param name name for the custom variables
   * @param value value for the custom variables
   * @return true if the custom variable is set.
   */
  public boolean setCustomVar(int index, String name, String value);

  /**
   * This method should be implemented to add a custom variable with the given scope.
   *
   * @param index index for the custom variable
   * @param name name for the custom variables
   * @param value value for the custom variables
   * @param scope scope of the custom variable
   * @return true if the custom variable is set.
   */
  public boolean setCustomVar(int index, String name, String value, int scope);

  /**
   * This method should be implemented to track pageviews.
   *
   * @param pageUrl pageview to be sent
   */
  public void trackPageView(String pageUrl);

  /**
   * This method should be implemented to track events.
   *
   * @param category event category
   * @param action event action
   * @param label event label
   * @param value event value
   */
  public void trackEvent(String category, String action, String label, int value);

  /**
   * This method should be implemented to dispatch data.
   */
  public boolean dispatch();
}

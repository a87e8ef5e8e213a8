package com.google.android.apps.inputmethod.core;

import android.content.Context;

/**
 * Interface for a wrapper class of the Google Analytics API.
 */
public interface IGoogleAnalyticsWrapper {

  /**
   * Sets the context which this wrapper will be associated with.
   *
   * @param context a context that wants to use this wrapper.
   */
  void setContext(Context context);

  /**
   * Sets product name and version.
   *
   * @param product The product name.
   * @param version The version name.
   */
  void setProductVersion(String product, String version);

  /**
   * Dispatches the tracked data.
   */
  void dispatch();

  /**
   * Starts a new session.
   */
  void startNewSession();

  /**
   * Stops session.
   */
  void stopSession();

  /**
   * Sets a variable.
   *
   * @param index the index to allocate a custom variable
   * @param variableName variable's name
   * @param value variable's value
   * @param scope scope of the custom variable
   */
  void setCustomVar(int index, String variableName, String value, int scope);

  /**
   * Sets a variable with default scope.
   *
   * @param index the index to allocate a custom variable
   * @param variableName variable's name
   * @param value variable's value
   */
  void setCustomVar(int index, String variableName, String value);

  /**
   * Tracks an event.
   *
   * @param category category of this event
   * @param action action of this event
   * @param label label of this event
   * @param value value of this event
   */
  void trackEvent(String category, String action, String label, int value);

  /**
   * Tracks a view.
   *
   * @param viewName Name of current view.
   */
  void trackPageView(String viewName);
}

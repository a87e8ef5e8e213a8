package com.google.android.apps.analytics.easytracking;

/**
 * Reads the tracker's parameters by name.
 */
public interface ParameterLoader {

  boolean getBoolean(String key);

  int getInt(String key, int defaultValue);

  String getString(String key);
}

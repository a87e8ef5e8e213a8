/*
 * Looks up values by resource name in the app's own package and converts them, giving null, false
 * or the caller's default when the named resource is missing.
 */
package com.google.android.apps.analytics.easytracking;

import android.content.Context;
import android.util.Log;

/**
 * Basic parameter loader which reads from compiled resource files.
 */
public class ParameterLoaderImpl implements ParameterLoader {

  private final Context context;

  public ParameterLoaderImpl(Context context) {
    if (context == null) {
      throw new NullPointerException("Context cannot be null");
    }
    this.context = context;
  }

  /**
   * getIdentifier returns zero when no resource of that name and type exists, and every getter
   * treats zero as missing.
   */
  private int getResourceId(String key, String type) {
    return context == null ? 0 : context.getResources().getIdentifier(
        key, type, context.getPackageName());
  }

  @Override
  public boolean getBoolean(String key) {
    int id = getResourceId(key, "bool");
    return id == 0 ? false : "true".equalsIgnoreCase(context.getString(id));
  }

  @Override
  public int getInt(String key, int defaultValue) {
    int id = getResourceId(key, "integer");
    if (id != 0) {
      try {
        return Integer.parseInt(context.getString(id));
      } catch (NumberFormatException e) {
        // A value that does not parse as an int, such as "ten", is logged and falls through to the
        // default.
        Log.w("EZTracker", "NumberFormatException parsing " + context.getString(id));
      }
    }
    return defaultValue;
  }

  @Override
  public String getString(String key) {
    int id = getResourceId(key, "string");
    return id == 0 ? null : context.getString(id);
  }
}

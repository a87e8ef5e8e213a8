package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.wear.R;

import java.util.Map;
import java.util.regex.PatternSyntaxException;

import unnamed.DebugFlags;
import unnamed.Logger;
import unnamed.OverridePatternException;
import unnamed.SystemPropertyUtil;

/**
 * A helper class which reads default preference values from resources and writes them through a
 * {@link Writer}.
 */
public final class DefaultPreferenceValueParser {
  public interface Writer {
    void putBoolean(int prefIdRes, boolean defaultValue);

    void putFloat(int prefIdRes, float defaultValue);

    void putInt(int prefIdRes, int defaultValue);

    void putString(int prefIdRes, String defaultValue);

    boolean contains(int prefIdRes);
  }

  public static int parseValueType(String str) {
    switch (str) {
      case "bool":
        return R.id.pref_type_boolean;
      case "integer":
        return R.id.pref_type_integer;
      case "fraction":
        return R.id.pref_type_float;
      case "string":
        return R.id.pref_type_string;
      default:
        throw new IllegalArgumentException("Illegal value type: " + str);
    }
  }

  public static final int[] valueTypeIds = new int[] {
    R.id.pref_type_boolean,
    R.id.pref_type_integer,
    R.id.pref_type_float,
    R.id.pref_type_string,
    R.id.pref_type_resource_id,
  };

  public final Resources resources;

  public DefaultPreferenceValueParser(Resources resources) {
    this.resources = resources;
  }

  /**
   * Checks whether or not there are system property overrides for the given resId. If there is an
   * override, write it to {@code editor}, otherwise, write the default resource value. Nothing is
   * written if {@code editor} already holds a value.
   */
  public final void putOverridableValue(Writer editor, int prefIdRes, int sysPropIdRes, int valueType, int resId) {
    if (editor.contains(prefIdRes)) {
      // Arguments of a removed log statement; still evaluated.
      Object[] logArgs = {resources.getString(prefIdRes)};
      return;
    }
    if (valueType == R.id.pref_type_resource_id) {
      editor.putInt(prefIdRes, SystemPropertyUtil.getInt(resources, sysPropIdRes, resId));
    } else if (valueType == R.id.pref_type_boolean) {
      boolean defaultBoolean = resources.getBoolean(resId);
      editor.putBoolean(prefIdRes, SystemPropertyUtil.getBoolean(resources, sysPropIdRes, defaultBoolean));
    } else if (valueType == R.id.pref_type_integer) {
      int defaultInt = resources.getInteger(resId);
      editor.putInt(prefIdRes, SystemPropertyUtil.getInt(resources, sysPropIdRes, defaultInt));
    } else if (valueType == R.id.pref_type_float) {
      float defaultFloat = resources.getFraction(resId, 1 /* base */, 1 /* pbase */);
      editor.putFloat(prefIdRes, SystemPropertyUtil.getFloat(resources, sysPropIdRes, defaultFloat));
    } else if (valueType == R.id.pref_type_string) {
      String defaultString = SystemPropertyUtil.getString(resources, sysPropIdRes);
      if (defaultString == null) {
        defaultString = resources.getString(resId);
      }
      editor.putString(prefIdRes, defaultString);
    } else {
      Logger.warn(
          "Unsupported preference value type from system property: %s",
          resources.getResourceTypeName(resId));
    }
  }

  /**
   * Writes the resource default value for {@code prefIdRes} to {@code editor} if no value is
   * present yet. If {@code resId} is a string array, it holds device override patterns.
   *
   * @param prefIdRes resource id of the preference key string.
   * @param valueType should be one of <code>R.id.pref_type_xxx</code>
   * @param resId the resource of default value, or the resource array specific this default value.
   */
  public final void putResourceValue(Writer editor, int prefIdRes, int valueType, int resId) {
    if (editor.contains(prefIdRes)) {
      return;
    }
    if (valueType == R.id.pref_type_resource_id) {
      editor.putInt(prefIdRes, resId);
      return;
    }

    String resType = resources.getResourceTypeName(resId);
    if (DebugFlags.verbose) {
      // Arguments of a removed log statement; still evaluated.
      String logString;
      if ("array".equals(resType)) {
        StringBuilder joined = new StringBuilder();
        for (String item : resources.getStringArray(resId)) {
          joined.append(item).append(";");
        }
        logString = joined.toString();
      } else {
        logString = resources.getString(resId);
      }
      Object[] logArgs = {logString, resources.getString(prefIdRes)};
    }

    if ("array".equals(resType)) {
      String overrideValue = resolveDeviceOverride(resources, resId, null /* default */);
      if (TextUtils.isEmpty(overrideValue)) {
        return;
      }
      if (valueType == R.id.pref_type_boolean) {
        editor.putBoolean(prefIdRes, Boolean.parseBoolean(overrideValue));
      } else if (valueType == R.id.pref_type_integer) {
        editor.putInt(prefIdRes, Integer.parseInt(overrideValue));
      } else if (valueType == R.id.pref_type_float) {
        editor.putFloat(prefIdRes, Float.parseFloat(overrideValue));
      } else if (valueType == R.id.pref_type_string) {
        editor.putString(prefIdRes, overrideValue);
      } else {
        throw new IllegalArgumentException(
            "Unsupported value type " + resources.getResourceName(valueType));
      }
    } else if (valueType == R.id.pref_type_boolean) {
      editor.putBoolean(prefIdRes, resources.getBoolean(resId));
    } else if (valueType == R.id.pref_type_integer) {
      editor.putInt(prefIdRes, resources.getInteger(resId));
    } else if (valueType == R.id.pref_type_float) {
      editor.putFloat(prefIdRes, resources.getFraction(resId, 1 /* base */, 1 /* pbase */));
    } else if (valueType == R.id.pref_type_string) {
      editor.putString(prefIdRes, resources.getString(resId));
    } else {
      Logger.warn("Unsupported preference value type: %s", resType);
    }
  }

  public static final Map<String, String> deviceInfo = new ArrayMap<>();
  static {
    deviceInfo.put("HARDWARE", Build.HARDWARE);
    deviceInfo.put("MODEL", Build.MODEL);
    deviceInfo.put("BRAND", Build.BRAND);
    deviceInfo.put("MANUFACTURER", Build.MANUFACTURER);
  }

  public static final String deviceInfoText;
  static {
    StringBuilder sb = new StringBuilder();
    for (String key : deviceInfo.keySet()) {
      if (sb.length() == 0) {
        sb.append("[");
      } else {
        sb.append(" ");
      }
      sb.append(key).append(" = ").append(deviceInfo.get(key));
    }
    sb.append("]");
    deviceInfoText = sb.toString();
  }

  public static String resolveDeviceOverride(
      Resources resources, int overridePatterns, String defaultValue) {
    String[] patterns = resources.getStringArray(overridePatterns);
    String matched = selectMatchingOverride(deviceInfo, patterns);
    if (matched != null) {
      // Arguments of a removed log statement; still evaluated.
      Object[] logArgs = {resources.getResourceEntryName(overridePatterns), deviceInfoText, matched};
    }
    return matched != null ? matched : defaultValue;
  }

  /**
   * Returns the text after the comma of the first element of {@code patterns} whose condition
   * matches {@code props}. An element with an empty condition supplies the fallback value, used
   * when no condition matches. A condition has the form key=regexp:key2=regexp and matches when
   * every key's value in {@code props} matches its regexp. In debug builds all elements are
   * checked and syntax errors throw.
   *
   * @param props A map of key/value pairs describing the configuration of the device.
   * @param patterns An array of elements of the form condition,value.
   * @return The matching value, the fallback value, or null.
   */
  private static String selectMatchingOverride(Map<String, String> props, String[] patterns) {
    if (patterns == null || props == null) {
      return null;
    }

    String matchedText = null;
    String defaultText = null;
    for (String pattern : patterns) {
      int comma = pattern.indexOf(',');
      if (comma < 0) {
        Logger.warn("Array element has no comma: %s", pattern);
        if (DebugFlags.debug) {
          throw new RuntimeException(
              "Device override pattern syntax error, array element has no comma");
        }
        continue;
      }
      String condition = pattern.substring(0, comma);
      if (condition.isEmpty()) {
        Logger.info("Array element has no condition: %s", pattern);
        defaultText = defaultText != null ? defaultText : pattern.substring(comma + 1);
        continue;
      }

      try {
        boolean matched = matchesDeviceCondition(props, condition);
        if (matched) {
          if (matchedText != null) {
            continue;
          }
          matchedText = pattern.substring(comma + 1);
          if (!DebugFlags.debug) {
            return matchedText;
          }
        }
      } catch (OverridePatternException ex) {
        Logger.info("Syntax error, ignored, %s", ex);
        if (DebugFlags.debug) {
          throw new RuntimeException("Device override pattern syntax error: " + condition + " : "
              + ex);
        }
      }
    }
    // The debug path can arrive here with matchedText != null
    return matchedText != null ? matchedText : defaultText;
  }

  private static boolean matchesDeviceCondition(Map<String, String> props, String condition)
      throws OverridePatternException {
    boolean matched = true;
    for (String pattern : condition.split(":")) {
      int equals = pattern.indexOf('=');
      if (equals < 0) {
        throw new OverridePatternException("Pattern has no '='", condition);
      }
      String key = pattern.substring(0, equals);
      String actual = props.get(key);
      if (actual == null) {
        throw new OverridePatternException("Unknown key", condition);
      }
      try {
        String value = pattern.substring(equals + 1);
        if (!actual.matches(value)) {
          matched = false;
          if (DebugFlags.debug) {
            continue;
          } else {
            break;
          }
        }
      } catch (PatternSyntaxException ex) {
        throw new OverridePatternException("Syntax error", condition, ex);
      }
    }

    return matched;
  }
}

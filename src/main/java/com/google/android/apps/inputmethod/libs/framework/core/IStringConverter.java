package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Converts a string, for example from simplified to traditional Chinese.
 */
public interface IStringConverter {
  String convert(String text);
}

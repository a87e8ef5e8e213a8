package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Sources of the sync requests
 *
 */
public interface MessageTypes$IClient {
    public static final int DESKTOP = 0;
    public static final int ANDROID = 1;
  }

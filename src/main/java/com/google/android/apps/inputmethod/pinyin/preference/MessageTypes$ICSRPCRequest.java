package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure for a request to CS. Including: string name
 *
 */
public interface MessageTypes$ICSRPCRequest {
    public static final int NAME = 1;
  }

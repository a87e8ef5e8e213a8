package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level response message for Clear calls (CS -> client)
 * int error;  "error details"
 *
 */
public interface MessageTypes$IClearResponse {
    public static final int ERROR = 1;
  }

package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level response message for Upload call (CS -> client)
 * int error;  "error details"
 *
 */
public interface MessageTypes$IUploadResponse {
    public static final int ERROR = 1;
  }

package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level response message for Download call (CS -> client)
 * int error;
 * fixed32 download_timestamp;  "timestamp"
 * repeated SyncItem items;  "all items returned"
 *
 */
public interface MessageTypes$IDownloadResponse {
    public static final int ERROR = 1;
    public static final int DOWNLOAD_TIMESTAMP = 2;
    public static final int ITEMS = 3;
  }

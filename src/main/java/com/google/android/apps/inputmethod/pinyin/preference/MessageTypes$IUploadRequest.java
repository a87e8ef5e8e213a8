package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level upload request message for Upload call (client -> CS)
 * int version;
 * Auth auth;
 * repeated SyncItem items;
 * fixed32 last_download_timestamp; "last download timestamp"
 * int client;  "client source"
 */
public interface MessageTypes$IUploadRequest {
    public static final int VERSION = 1;
    public static final int AUTH = 2;
    public static final int ITEMS = 3;
    public static final int LAST_DOWNLOAD_TIMESTAMP = 4;
    public static final int CLIENT = 5;
  }

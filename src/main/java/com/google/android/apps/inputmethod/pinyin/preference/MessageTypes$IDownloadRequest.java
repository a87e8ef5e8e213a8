package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level request message for Download calls.
 * int version;
 * Auth auth;  "auth token"
 * fixed32 last_download_timestamp;  "last download timestamp"
 * bool first_request; "first download request"
 * repeated int components; "the component needed to download"
 * int limit_count;  "maximum number of items in a single Download response"
 * int capacity; "capacity"
 * int client; "client source"
 */
public interface MessageTypes$IDownloadRequest {
    public static final int VERSION = 1;
    public static final int AUTH = 2;
    public static final int LAST_DOWNLOAD_TIMESTAMP = 3;
    public static final int FIRST_REQUEST = 5;
    public static final int COMPONENTS = 7;
    public static final int LIMIT_COUNT = 8;
    public static final int CAPACITY = 9;
    public static final int CLIENT = 10;
  }

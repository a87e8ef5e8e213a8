/*
 * Result codes for the error fields of clear, upload and download responses, numbered 1 to 6;
 * success here is 1, not the CSRPC code 0.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Values for the sync error field
 *
 */
public interface MessageTypes$ISyncError {
    public static final int SYNC_OK = 1;
    public static final int SYNC_VERSION_TOO_OLD = 2;
    public static final int SYNC_INVALID_AUTH = 3;
    public static final int SYNC_SERVER_ERROR = 4;
    public static final int SYNC_OK_MORE_DATA = 5;
    public static final int SYNC_ATTACK = 6;
  }

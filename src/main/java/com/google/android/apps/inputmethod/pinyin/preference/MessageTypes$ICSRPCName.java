/*
 * Method names for CS RPC requests, one constant each for the clear, download and upload calls.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Values for the CSRPCName field
 *
 */
public interface MessageTypes$ICSRPCName {
    public static final String CLEAR = "Clear";
    public static final String DOWNLOAD = "Download";
    public static final String UPLOAD = "Upload";
  }

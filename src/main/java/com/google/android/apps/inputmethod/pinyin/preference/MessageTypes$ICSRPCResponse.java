package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a CS RPC (csrpc) response:
 * fixed32 ErrorCode   (0, a CSRPCErrorCode, means success)
 * (optional) string ErrorText  (gives an indication of the error that occurred)
 *
 */
public interface MessageTypes$ICSRPCResponse {
    public static final int ERROR_CODE = 1;
    public static final int ERROR_TEXT = 2;
  }

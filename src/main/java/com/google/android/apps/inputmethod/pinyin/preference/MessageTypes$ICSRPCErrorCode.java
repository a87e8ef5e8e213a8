package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of a CS RPC (csrpc) error code message
 *
 */
public interface MessageTypes$ICSRPCErrorCode {
    public static final int CSRPC_OK = 0;
    public static final int CSRPC_ERROR_PARSE = 1;
    public static final int CSRPC_ERROR_METHOD_NOT_FOUND = 2;
    public static final int CSRPC_ERROR_TIMEOUT = 3;
  }

package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * The top-level request message for Clear calls.
 * int version;
 * Auth auth;  "auth token"
 * repeated int components;  "the components to clear"
 * int client;  "client source"
 *
 */
public interface MessageTypes$IClearRequest {
    public static final int VERSION = 1;
    public static final int AUTH = 2;
    public static final int COMPONENTS = 3;
    public static final int CLIENT = 4;
  }

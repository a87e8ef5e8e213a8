package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * A single authentication identifier for the user initiating this sync request:
 * (optional) string GAIA (for Google web apps)
 * (optional) string GUID (for local Google applications installed on a machine)
 * (optional) OAuth2
 */
public interface MessageTypes$IAUTH {
    public static final int GAIA = 1;
    public static final int GUID = 2;
    public static final int OAuth2 = 3;
  }

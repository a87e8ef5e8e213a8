/*
 * Field numbers of the OAuth2 message: access token as field 1, then MID.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * OAuth2 authentication information
 */
public interface MessageTypes$IOAuth2 {
    public static final int ACCESS_TOKEN = 1;
    public static final int MID = 2;
  }

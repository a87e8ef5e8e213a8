/*
 * Field numbers 1 and 2 of the GAIA auth message: its token and MID.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Google authentication information
 *
 */
public interface MessageTypes$IGAIA {
    public static final int AUTH_TOKEN = 1;
    public static final int MID = 2;
  }

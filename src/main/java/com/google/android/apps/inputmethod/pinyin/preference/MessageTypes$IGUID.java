/*
 * Field number of the one GUID string in the GUID message.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Full GUID certificate
 *
 */
public interface MessageTypes$IGUID {
    public static final int GUID = 1;
  }

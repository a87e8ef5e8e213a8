/*
 * Numeric ids 0 to 3 for each kind of synced data, listed in the components fields of requests.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Components that can be sync'd
 *
 */
public interface MessageTypes$IComponent {
    public static final int USER_DICTIONARY = 0;
    public static final int CUSTOM_PHRASE = 1;
    public static final int SETTING = 2;
    public static final int LANGUAGE_MODEL = 3;
  }

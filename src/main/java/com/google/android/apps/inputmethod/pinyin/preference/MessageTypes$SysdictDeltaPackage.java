package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Structure of sysdict delta pack.
 *
 */
public interface MessageTypes$SysdictDeltaPackage {
    // Sysdict's major version.
    public static final int MAJOR_VERSION = 1;
    // Sysdict's minor version.
    public static final int MINOR_VERSION = 2;
    // Delta items.
    public static final int PHRASE_ITEM = 3;
    // If the server gives a notification.
    public static final int SHOW_NOTIFICATION = 4;
    // Hot word.
    public static final int HOT_WORD = 5;
  }

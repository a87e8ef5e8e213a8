package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Interface of data service.
 */
public interface IDataService {}

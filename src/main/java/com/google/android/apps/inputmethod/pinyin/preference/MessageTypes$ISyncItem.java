package com.google.android.apps.inputmethod.pinyin.preference;

/**
 * Encoded NV / NVP structure
 *  int component   "which component the name / value encapsulates"
 *  bytes key      "a component specific key blob to uniquely identify component-specific
 * data"
 *  bytes value    "arbitrary data which is associated with the given component and key
 * combination"
 *  int modified_timestamp  "the last time this component was sync'd"
 *  bool deleted            "indicates this NVP should be deleted"
 *  bytes mid              "the machine unique identifier provided by the server, which is unique within
 * a sync database; not guaranteed to be unique outside of that database
 * (like the client-set GUID)"
 *
 */
public interface MessageTypes$ISyncItem {
    public static final int COMPONENT = 1;
    public static final int KEY = 2;
    public static final int VALUE = 3;
    public static final int MODIFIED_TIMESTAMP = 5;
    public static final int DELETED = 4;
    public static final int MID = 6;
  }

/*
 * Integer codes for states in the superpack download lifecycle, from registration through
 * download, cancellation, release, shutdown and deletion.
 */
package com.google.android.apps.inputmethod.libs.dataservice.nano;

public interface States$State {

  /**
   * Codes run consecutively from 0 to 8, with UNKNOWN taking 0.
   */
  public static final int UNKNOWN = 0;
  public static final int SUPERPACK_REGISTERED = 1;
  public static final int MANIFEST_DOWNLOADED = 2;
  public static final int MODEL_DOWNLOADED = 3;
  public static final int SUPERPACK_CANCELLED = 4;
  public static final int SUPERPACK_RELEASED = 5;
  public static final int SUPERPACK_SHUTDOWN = 6;
  public static final int PACKS_DELETED = 7;
  public static final int CLEAR_SELECTION = 8;
}

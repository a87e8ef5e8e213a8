package com.google.android.apps.inputmethod.libs.framework.preference;

/**
 * Interface that lets the implementer intercept the back pressed event.
 */
public interface OnBackPressedListener {

  /**
   * Intercept the back pressed from user.
   *
   * @return true if the back is consumed.
   */
  boolean onBackPressed();
}

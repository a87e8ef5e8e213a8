package com.google.android.apps.inputmethod.core;

/**
 * Keycode for the keys whose code are different from key codes in
 * {@link android.view.KeyEvent}.
 */
public class CustomizedKeycode {

  /*
   * Control keys.
   */
  public static final int CLEAR_ALL = -10020;
  
  /** URL input text */
  public static final int URL_TEXT = -10017;
  
  /** Group switch for showing more candidates */
  public static final int TOGGLE_SHOW_MORE_CANDIDATES = -10016;
  
  /**
   * Custom codes are negative, so they never collide with android.view.KeyEvent codes, which are
   * all zero or above.
   */
  public static final int UNLOCK_KEYBOARD = -10015;
  
  /**
   * Every value here must stay unique, because declaration order does not follow numeric order.
   */
  public static final int LOCK_KEYBOARD = -10014;
  
  public static final int UNLOCK_SHIFT = -10013;
  
  public static final int LOCK_SHIFT = -10012;

  public static final int PLAIN_TEXT = -10009;

  /**
   * Switch input bundle.
   */
  public static final int SWITCH_INPUT_BUNDLE = -10001;
  
  /**
   * Show dashboard.
   */
  public static final int SWITCH_TO_DASHBOARD = -10008;
  
  /**
   * Switch keyboard. This is similar to {@link CustomizedKeycode#SWITCH_LANGUAGE} but in this
   * mode, it will switch the keys of keyboard rather than the whole bundle. So candidate and other
   * exceptions won't change. It is useful to switch keyboard mode for Number/Phone etc.
   */
  public static final int SWITCH_KEYBOARD = -10004;

  /**
   * Language switch. 
   */
  public static final int SWITCH_LANGUAGE = -10000;
  
  /**
   * Sits between IME_ACTION (-10018) and CLEAR_ALL (-10020); a new code must not reuse any value
   * already taken.
   */
  public static final int LAUNCH_PREFERENCE_ACTIVITY = -10019;
  
  /** Select candidates from candidate bar. */
  public static final int CANDIDATE_SELECT = -10002;

  /** Execute associated {@link android.view.inputmethod.InputConnection} action */
  public static final int IME_ACTION = -10018; 

  /**
   * Select reading text candidate.
   */
  public static final int READING_TEXT_SELECT = -10003;

  /*
   * Simulate other keys; similiar to {@link android.view.KeyEvent} but won't pass to the editor.
   */

  public static final int SHOW_PUNCTUATION_CANDIDATES = -10021;
  
  
  /**
   * Positive, unlike the other codes, and equal to KeyEvent.KEYCODE_PAGE_UP (92) and
   * KEYCODE_PAGE_DOWN (93).
   */
  public static final int KEYCODE_PAGE_UP = 92;
  
  public static final int KEYCODE_PAGE_DOWN = 93;
}

package com.google.android.apps.inputmethod.core;

import android.view.KeyEvent;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

/**
 * Utility class for converting key codes and meta keys. The standard key codes
 * and the meta keys are defined in android.view.KeyEvent.
 */
public final class KeyEventUtil {

  /**
   * Conversion table from key names to key codes.
   */
  private static final ImmutableMap keyCodesByName = new ImmutableMap.Builder()
      .put("SWITCH_LANGUAGE", -10000)
      .put("SWITCH_INPUT_BUNDLE", -10001)
      .put("CANDIDATE_SELECT", -10002)
      .put("READING_TEXT_SELECT", -10003)
      .put("SWITCH_KEYBOARD", -10004)
      .put("SWITCH_TO_DASHBOARD", -10008)
      .put("PLAIN_TEXT", -10009)
      .put("LOCK_SHIFT", -10012)
      .put("UNLOCK_SHIFT", -10013)
      .put("LOCK_KEYBOARD", -10014)
      .put("UNLOCK_KEYBOARD", -10015)
      .put("TOGGLE_SHOW_MORE_CANDIDATES", -10016)
      .put("IME_ACTION", -10018)
      .put("URL_TEXT", -10017)
      .put("LAUNCH_PREFERENCE_ACTIVITY", -10019)
      .put("CLEAR_ALL", -10020)
      .put("SHOW_PUNCTUATION_CANDIDATES", -10021)
      .put("SHOW_SYSTEM_IME_PICKER", -10022)
      .put("HANDWRITING_STROKE_LIST", -10023)
      .put("HIDE_KEYBOARD", -10024)
      .put("PAGE_UP", KeyEvent.KEYCODE_PAGE_UP)
      .put("PAGE_DOWN", KeyEvent.KEYCODE_PAGE_DOWN)
      // Android's standard keycodes
      .put("UNKNOWN", KeyEvent.KEYCODE_UNKNOWN)
      .put("SOFT_LEFT", KeyEvent.KEYCODE_SOFT_LEFT)
      .put("SOFT_RIGHT", KeyEvent.KEYCODE_SOFT_RIGHT)
      .put("HOME", KeyEvent.KEYCODE_HOME)
      .put("BACK", KeyEvent.KEYCODE_BACK)
      .put("CALL", KeyEvent.KEYCODE_CALL)
      .put("ENDCALL", KeyEvent.KEYCODE_ENDCALL)
      .put("KEYCODE_0", KeyEvent.KEYCODE_0).put("KEYCODE_1", KeyEvent.KEYCODE_1)
      .put("KEYCODE_2", KeyEvent.KEYCODE_2).put("KEYCODE_3", KeyEvent.KEYCODE_3)
      .put("KEYCODE_4", KeyEvent.KEYCODE_4).put("KEYCODE_5", KeyEvent.KEYCODE_5)
      .put("KEYCODE_6", KeyEvent.KEYCODE_6).put("KEYCODE_7", KeyEvent.KEYCODE_7)
      .put("KEYCODE_8", KeyEvent.KEYCODE_8).put("KEYCODE_9", KeyEvent.KEYCODE_9)
      .put("STAR", KeyEvent.KEYCODE_STAR).put("POUND", KeyEvent.KEYCODE_POUND)
      .put("DPAD_UP", KeyEvent.KEYCODE_DPAD_UP)
      .put("DPAD_DOWN", KeyEvent.KEYCODE_DPAD_DOWN)
      .put("DPAD_LEFT", KeyEvent.KEYCODE_DPAD_LEFT)
      .put("DPAD_RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT)
      .put("DPAD_CENTER", KeyEvent.KEYCODE_DPAD_CENTER)
      .put("VOLUME_UP", KeyEvent.KEYCODE_VOLUME_UP)
      .put("VOLUME_DOWN", KeyEvent.KEYCODE_VOLUME_DOWN)
      .put("POWER", KeyEvent.KEYCODE_POWER).put("CAMERA", KeyEvent.KEYCODE_CAMERA)
      .put("CLEAR", KeyEvent.KEYCODE_CLEAR).put("A", KeyEvent.KEYCODE_A)
      .put("B", KeyEvent.KEYCODE_B).put("C", KeyEvent.KEYCODE_C)
      .put("D", KeyEvent.KEYCODE_D).put("E", KeyEvent.KEYCODE_E)
      .put("F", KeyEvent.KEYCODE_F).put("G", KeyEvent.KEYCODE_G)
      .put("H", KeyEvent.KEYCODE_H).put("I", KeyEvent.KEYCODE_I)
      .put("J", KeyEvent.KEYCODE_J).put("K", KeyEvent.KEYCODE_K)
      .put("L", KeyEvent.KEYCODE_L).put("M", KeyEvent.KEYCODE_M)
      .put("N", KeyEvent.KEYCODE_N).put("O", KeyEvent.KEYCODE_O)
      .put("P", KeyEvent.KEYCODE_P).put("Q", KeyEvent.KEYCODE_Q)
      .put("R", KeyEvent.KEYCODE_R).put("S", KeyEvent.KEYCODE_S)
      .put("T", KeyEvent.KEYCODE_T).put("U", KeyEvent.KEYCODE_U)
      .put("V", KeyEvent.KEYCODE_V).put("W", KeyEvent.KEYCODE_W)
      .put("X", KeyEvent.KEYCODE_X).put("Y", KeyEvent.KEYCODE_Y)
      .put("Z", KeyEvent.KEYCODE_Z)
      .put("COMMA", KeyEvent.KEYCODE_COMMA)
      .put("PERIOD", KeyEvent.KEYCODE_PERIOD)
      .put("ALT_LEFT", KeyEvent.KEYCODE_ALT_LEFT)
      .put("ALT_RIGHT", KeyEvent.KEYCODE_ALT_RIGHT)
      .put("SHIFT_LEFT", KeyEvent.KEYCODE_SHIFT_LEFT)
      .put("SHIFT_RIGHT", KeyEvent.KEYCODE_SHIFT_RIGHT)
      .put("TAB", KeyEvent.KEYCODE_TAB)
      .put("SPACE", KeyEvent.KEYCODE_SPACE).put("SYM", KeyEvent.KEYCODE_SYM)
      .put("EXPLORER", KeyEvent.KEYCODE_EXPLORER)
      .put("ENVELOPE", KeyEvent.KEYCODE_ENVELOPE)
      .put("ENTER", KeyEvent.KEYCODE_ENTER)
      .put("DEL", KeyEvent.KEYCODE_DEL)
      .put("GRAVE", KeyEvent.KEYCODE_GRAVE)
      .put("MINUS", KeyEvent.KEYCODE_MINUS)
      .put("EQUALS", KeyEvent.KEYCODE_EQUALS)
      .put("LEFT_BRACKET", KeyEvent.KEYCODE_LEFT_BRACKET)
      .put("RIGHT_BRACKET", KeyEvent.KEYCODE_RIGHT_BRACKET)
      .put("BACKSLASH", KeyEvent.KEYCODE_BACKSLASH)
      .put("SEMICOLON", KeyEvent.KEYCODE_SEMICOLON)
      .put("APOSTROPHE", KeyEvent.KEYCODE_APOSTROPHE)
      .put("SLASH", KeyEvent.KEYCODE_SLASH)
      .put("AT", KeyEvent.KEYCODE_AT)
      .put("NUM", KeyEvent.KEYCODE_NUM)
      .put("HEADSETHOOK", KeyEvent.KEYCODE_HEADSETHOOK)
      .put("FOCUS", KeyEvent.KEYCODE_FOCUS)
      .put("PLUS", KeyEvent.KEYCODE_PLUS)
      .put("MENU", KeyEvent.KEYCODE_MENU)
      .put("NOTIFICATION", KeyEvent.KEYCODE_NOTIFICATION)
      .put("SEARCH", KeyEvent.KEYCODE_SEARCH)
      .put("MEDIA_PLAY_PAUSE", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
      .put("MEDIA_STOP", KeyEvent.KEYCODE_MEDIA_STOP)
      .put("MEDIA_NEXT", KeyEvent.KEYCODE_MEDIA_NEXT)
      .put("MEDIA_PREVIOUS", KeyEvent.KEYCODE_MEDIA_PREVIOUS)
      .put("MEDIA_REWIND", KeyEvent.KEYCODE_MEDIA_REWIND)
      .put("MEDIA_FAST_FORWARD", KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
      .put("MUTE", KeyEvent.KEYCODE_MUTE)
      .build();

  /**
   * Reverse of keyCodesByName. ImmutableMap.Builder.build() throws on duplicate keys, so every
   * code in the forward table must be unique. Adding a second name for an existing code makes this
   * class fail to initialize.
   */
  private static final ImmutableMap keyNamesByCode;

  static {
    ImmutableMap.Builder builder = new ImmutableMap.Builder();
    // The raw entrySet is cast to Iterable of Map.Entry so the for-each loop compiles; each code
    // becomes a key and its name the value.
    for (Map.Entry entry : (Iterable<Map.Entry>) keyCodesByName.entrySet()) {
      builder.put(entry.getValue(), entry.getKey());
    }
    keyNamesByCode = builder.build();
  }

  /**
   * Converts the given key name to a key code. The name is not case sensitive.
   * Also, this accepts key names with or with-out the "KEYCODE_" prefix, that
   * is, "A" and "KEYCODE_A" both can be accepted and the returned key code is
   * equivalent to android.view.KeyEvent.KEYCODE_A.
   *
   * @param name the name of the key code
   * @return the key code, or 0 if the name is invalid.
   */
  public static int keyCodeFromName(String name) {
    // Null and empty names return 0 without logging; other unknown names are logged below.
    if (name == null || name.length() == 0) {
      return 0;
    }
    // The table keys are all upper case, so the input is upper-cased before both lookups.
    name = name.toUpperCase(Locale.ROOT);
    Integer keyCode = (Integer) keyCodesByName.get(name);
    // The prefix is tried only after an exact miss. Digits are stored with their prefix, so
    // "KEYCODE_7" matches directly, while "7" misses both lookups.
    if (keyCode == null && name.startsWith("KEYCODE_")) {
      keyCode = (Integer) keyCodesByName.get(name.substring("KEYCODE_".length()));
    }
    if (keyCode != null) {
      return keyCode.intValue();
    }
    // Numeric names are returned as raw codes, which lets output of keyNameFromCode for unmapped
    // codes round-trip. For example, "-10030" gives -10030. "5" gives 5, not KeyEvent.KEYCODE_5,
    // and "0" gives 0, the same value used for an invalid name.
    try {
      // In case the key name is also a number, try to convert to a key code again.
      return Integer.parseInt(name);
    } catch (NumberFormatException e) {
      Logger.e("Invalid key code: " + name);
      return 0;
    }
  }

  /**
   * Converts the given key code to a string representation.
   */
  public static String keyNameFromCode(int keyCode) {
    // Codes not in the table come back as their decimal string, for example 9999 gives "9999",
    // which keyCodeFromName parses back.
    String name = (String) keyNamesByCode.get(keyCode);
    return name == null ? String.valueOf(keyCode) : name;
  }

  /**
   * Shortcut method to check if the shift key is pressed or not.
   */
  public static boolean isShiftPressed(int meta) {
    // Tests only the generic META_SHIFT_ON bit. A meta state carrying just a left or right shift
    // flag without it reads as not pressed.
    return (meta & KeyEvent.META_SHIFT_ON) != 0;
  }

  /**
   * Gets the mask which contains all the defined modifiers.
   */
  public static int getAllMetaKeysMask() {
    // Combines the generic, left and right bits for shift and alt with sym, function, ctrl and
    // meta, for masking a meta state down to modifiers.
    return KeyEvent.META_SHIFT_MASK |
        KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON |
        KeyEvent.META_ALT_MASK |
        KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON |
        KeyEvent.META_SYM_ON | KeyEvent.META_FUNCTION_ON |
        KeyEvent.META_CTRL_MASK | KeyEvent.META_META_MASK;
  }

  /**
   * Converts the KeyData to a number if it is possible.
   *
   * @param keyData the key data
   * @return the number of the key data, or -1 if it is not a number.
   */
  public static int numberFromKeyData(KeyData keyData) {
    // A null keyData throws NullPointerException here.
    int keyCode = keyData.keyCode;
    // Relies on KEYCODE_0 to KEYCODE_9 being consecutive, so KEYCODE_7 - KEYCODE_0 gives 7.
    if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
      return keyCode - KeyEvent.KEYCODE_0;
    }
    int number = -1;
    try {
      // Only String data is parsed. Other data types leave number at -1 and return -1.
      if (keyData.data instanceof String) {
        number = Integer.parseInt((String) keyData.data);
      }
    } catch (NumberFormatException e) {
      return -1;
    }
    // Parsed strings outside 0 to 9 are rejected. For example, "12" and "-3" both return -1.
    if (number < 0 || number > 9) {
      return -1;
    }
    return number;
  }
}

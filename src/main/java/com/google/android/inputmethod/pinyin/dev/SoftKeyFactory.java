package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;

/**
 * Keeps in one place all the definitions of the SoftKey's of default layouts.
 */
public class SoftKeyFactory {
  /**
   * Only static factory methods are used, so the constructor is private to stop instances being
   * made.
   */
  private SoftKeyFactory() {}

  public static SoftKey createT9PinyinSpellingSoftKey(Context context, int code, int rectId,
                       int modeLabelId, int notationId) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      24, -1, modeLabelId, 14,
      25, -1, modeLabelId, 14,
      15,
      -1, notationId, 10);
  }

  public static SoftKey
  createT9ModeSoftKey(Context context, int code, int rectId,
                      int modeLabelId, int notationId, boolean smaller) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      71, -1, modeLabelId, smaller ? 12 : 3,
      72, -1, modeLabelId, smaller ? 12 : 3,
      15,
      -1, notationId, 10);
  }

  public static SoftKey
  createT9SelectedModeSoftKey(Context context, int code, int rectId,
                              int modeLabelId, int notationId, boolean smaller) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      73, -1, modeLabelId, smaller ? 13 : 5,
      74, -1, modeLabelId, smaller ? 13 : 5,
      15,
      -1, notationId, 10);
  }

  /**
   * Create a SoftKey with icon, without label.
   */
  public static SoftKey
  createT9ControlSoftKeyWithIcon(int code, int rectId,
                                 int icon, int popupIcon) {
    // The label slots take null rather than -1, so this binds to a SoftKey constructor with a
    // reference-typed label parameter, not the int one; swapping in -1 would change which overload
    // is called.
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      24, icon, null, -1,
      25, icon, null, -1,
      15,
      popupIcon, null, -1);
  }

  /**
   * Create a SoftKey with label, with normal background image.
   */
  public static SoftKey
  createT9ControlSoftKeyWithLabel(Context context, int code, int rectId,
                                  int label) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      24, -1, label, 12,
      25, -1, label, 15,
      15,
      -1, label, 10);
  }

  /**
   * Create an on/off SoftKey with label; the background depends on the state.
   */
  public static SoftKey createT9OnOffControlSoftKeyWithLabel(
      Context context, int code, int rectId, int label, boolean on) {
    // The on flag only swaps the two background ids, 43/44 and 69/70; the label and its styles
    // stay the same in both states.
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      on ? 43 : 44, -1, label, 12,
      on ? 69 : 70, -1, label, 15,
      15,
      -1, label, 10);
  }

  /**
   * Create an on/off SoftKey with icon, without label; the background depends on the state.
   */
  public static SoftKey createT9OnOffControlSoftKeyWithIcon(
    int code, int rectId, int icon, int popupIcon, boolean on) {
    // Unlike the other icon-only keys, this passes -1 for the labels, so it resolves to the
    // int-label constructor.
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      on ? 43 : 44, icon, -1, -1,
      on ? 69 : 70, icon, -1, -1,
      15,
      popupIcon, -1, -1);
  }

  /**
   * Create a SoftKey with label, with normal background image.
   */
  public static SoftKey
  createT9NormalSoftKeyWithLabel(Context context, int code, int rectId,
                                 int label) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      26, -1, label, 3,
      27, -1, label, 4,
      15,
      -1, label, 10);
  }

  /**
   * Create a SoftKey with icon, without label, with normal background image.
   */
  public static SoftKey
  createT9NormalSoftKeyWithIcon(int code, int rectId, int icon, int popup_icon) {
    return new SoftKey(code, null, rectId, 21, SoftKey.FLAG_HIGH_LIGHT,
      26, icon, null, -1,
      27, icon, null, -1,
      15,
      popup_icon, null, -1);
  }

  /**
   * Create a SoftKey with icon, footer text and long-press key, with normal background image.
   */
  public static SoftKey
  createT9FooterSoftKeyWithIcon(int code, int rectId, String text,
                                int icon, int popup_icon, SoftKey longPressKey) {
    // Footer keys add FLAG_LONG_PRESS to the FLAG_HIGH_LIGHT that every other key passes. Both
    // setters are chained on the new key, so each must return a SoftKey.
    return new SoftKey(code, null, rectId, 21,
      SoftKey.FLAG_LONG_PRESS | SoftKey.FLAG_HIGH_LIGHT,
      26, icon, null, -1,
      27, icon, null, -1,
      15,
      popup_icon, null, -1).setLongPressKey(longPressKey).setFooterText(text);
  }

  /**
   * Create a SoftKey with icon, footer text and long-press key, with the given background images.
   */
  public static SoftKey
  createT9FooterSoftKeyWithIcon(int code, int rectId, String text, int bgId, int hlBgId,
                                int icon, int popup_icon, SoftKey longPressKey) {
    // This overload equals the one above when bgId is 26 and hlBgId is 27.
    return new SoftKey(code, null, rectId, 21,
      SoftKey.FLAG_LONG_PRESS | SoftKey.FLAG_HIGH_LIGHT,
      bgId, icon, null, -1,
      hlBgId, icon, null, -1,
      15,
      popup_icon, null, -1).setLongPressKey(longPressKey).setFooterText(text);
  }

  /**
   * Create a SoftKey with label, footer text and long-press key, with normal background image.
   */
  public static SoftKey createT9FooterSoftKeyWithLabel(
      Context context, int code, int rectId, String text, int label,
      SoftKey longPressKey, boolean smaller) {
    // With smaller, the two groups get 12 and 15 instead of 3 and 4, so the two label styles still
    // differ.
    return new SoftKey(code, null, rectId, 21,
      SoftKey.FLAG_LONG_PRESS | SoftKey.FLAG_HIGH_LIGHT,
      26, -1, label, smaller ? 12 : 3,
      27, -1, label, smaller ? 15 : 4,
      15,
      -1, label, 10).setLongPressKey(longPressKey).setFooterText(text);
  }

}

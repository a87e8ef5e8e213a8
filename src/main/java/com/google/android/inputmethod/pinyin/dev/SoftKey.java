/*
 * Describes one on-screen key: its code and payload, its area and popup area, and a flag mask. It
 * also holds a separate background, icon, label and label style for each of the default, highlight
 * and popup states, plus an optional long-press key and footer text. The constructor takes every
 * field except the long-press key and the footer. The setters change single fields and return the
 * same object, so calls can be chained. Rect is a plain float box.
 */
package com.google.android.inputmethod.pinyin.dev;

public class SoftKey {
    /** popup the hintWindow at absolute position*/
    public static final int FLAG_POPUP_ABS_POS = 1;
    /** long press a key will result in a long press event */
    public static final int FLAG_LONG_PRESS = 2;
    /** this key is high lighted when touched*/
    public static final int FLAG_HIGH_LIGHT = 4;
    /** this key fires event repeatedly if the key is long pressed*/
    public static final int FLAG_REPEAT = 8;
    /** this key is disabled*/
    public static final int FLAG_DISALBED = 16;

    // key data
    int code;
    Object data;

    // union area
    Object rect;
    Object popupRect;

    // default state
    int flags;
    int background;
    int icon;
    Object label;
    int labelStyle;

    // high light state
    int highlightBackground;
    int highlightIcon;
    Object highlightLabel;
    int highlightLabelStyle;

    // popup state
    int popupBackground;
    int popupIcon;
    Object popupLabel;
    int popupLabelStyle;

    // long press state
    SoftKey longPressKey;

    String mFooter = null;

    public SoftKey(int code, Object data, Object rect, Object popupRect,
            int flags,
            int background, int icon, Object label, int labelStyle,
            int highlightBackground, int highlightIcon, Object highlightLabel,
            int highlightLabelStyle,
            int popupBackground, int popupIcon, Object popupLabel,
            int popupLabelStyle) {

        this.code = code;
        this.data = data;
        this.rect = rect;
        this.popupRect = popupRect;
        this.flags = flags;
        this.background = background;
        this.icon = icon;
        this.label = label;
        this.labelStyle = labelStyle;
        this.highlightBackground = highlightBackground;
        this.highlightIcon = highlightIcon;
        this.highlightLabel = highlightLabel;
        this.highlightLabelStyle = highlightLabelStyle;
        this.popupBackground = popupBackground;
        this.popupIcon = popupIcon;
        this.popupLabel = popupLabel;
        this.popupLabelStyle = popupLabelStyle;
    }

    /**
     * Replaces the whole mask rather than adding to it. Combine flags with |; for example,
     * FLAG_LONG_PRESS | FLAG_REPEAT gives 2 + 8 = 10.
     */
    public SoftKey setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Only the default-state label changes; highlightLabel and popupLabel keep whatever the
     * constructor set.
     */
    public SoftKey setLabel(String string) {
        label = string;
        return this;
    }

    public SoftKey setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * longPressKey stays null unless it is set here.
     */
    public SoftKey setLongPressKey(SoftKey key) {
        this.longPressKey = key;
        return this;
    }

    /**
     * The footer stays null until this is called.
     */
    public SoftKey setFooterText(String footer) {
        mFooter = footer;
        return this;
    }

    public static class Rect {
        float top;
        float left;
        float right;
        float bottom;
        /**
         * The arguments come in left, top, right, bottom order, which differs from the order of
         * the field declarations, so pass them by position in that order.
         */
        public Rect(float left, float top, float right, float bottom) {
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }
    }
}

/*
 * Numeric T9 keypad: builds a 21-key layout of digits, minus and period plus the mode and control
 * keys inherited from T9GenericProcessor, and commits each digit-key character straight to the
 * editor. onInit must run before the layout is used, because it fills the action-key slot only
 * after the parent has chosen that key for the current editor. Every other key code is handed back
 * to the parent's onKey.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class T9DigitProcessor extends T9GenericProcessor {
    /**
     * Codes 25 and 26 sit just past the parent's LAST_CODE of 24, so minus and period do not clash
     * with any inherited key code.
     */
    public static final int START_CODE = 25;
    public static final int LAST_CODE = 26;
    public static final int CODE_MINUS = 25;
    public static final int CODE_PERIOD = 26;
    static final int SMART_KEY_INDEX = 9;

    final SoftKey KEY_1 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_1, 5, 9).setData("1");
    final SoftKey KEY_2 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_2, 6, 10).setData("2");
    final SoftKey KEY_3 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_3, 7, 11).setData("3");
    final SoftKey KEY_4 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_4, 8, 12).setData("4");
    final SoftKey KEY_5 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_5, 9, 13).setData("5");
    final SoftKey KEY_6 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_6, 10, 14).setData("6");
    final SoftKey KEY_7 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_7, 11, 15).setData("7");
    final SoftKey KEY_8 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_8, 12, 16).setData("8");
    final SoftKey KEY_9 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_9, 13, 17).setData("9");
    final SoftKey KEY_0 = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_0, 15, 8).setData("0");
    final SoftKey KEY_MINUS = SoftKeyFactory.createT9FooterSoftKeyWithLabel(
            mContext, CODE_MINUS, 14, "*", 18, KEY_STAR, false).setData("-");
    final SoftKey KEY_PERIOD = SoftKeyFactory.createT9FooterSoftKeyWithLabel(
            mContext, CODE_PERIOD, 16, "#", 19, KEY_POUND, false).setData(".");
    
    /**
     * Four rows of five keys followed by the symbol key at index 20. Slot 9 is null until onInit
     * places the action key there, so the array must not be read before then.
     */
    public final SoftKey[] DIGIT = {
        KEY_PINYIN,KEY_1,KEY_2,KEY_3,KEY_DEL,
        KEY_STROKE,KEY_4,KEY_5,KEY_6,null,
        KEY_ABC,KEY_7,KEY_8,KEY_9,KEY_SETTING,
        KEY_DIGIT_SELECTED,KEY_MINUS,KEY_0,KEY_PERIOD,KEY_LAYOUT,
        KEY_SYMBOL
    };
    
    public T9DigitProcessor(IME ime) {
        super(ime);
    }

    public void onInit(InputConnection ic, EditorInfo ei, int flags) {
        super.onInit(ic, ei, flags);
        // This must run after super.onInit, because that call picks KEY_SMART from the editor's
        // action. The slot is rewritten on each init, so it follows the current field.
        DIGIT[SMART_KEY_INDEX] = KEY_SMART;
    }
    
    @Override
    public void onKey(int code, Object data) {
        switch (code) {
            case CODE_1:
            case CODE_2:
            case CODE_3:
            case CODE_4:
            case CODE_5:
            case CODE_6:
            case CODE_7:
            case CODE_8:
            case CODE_9:
            case CODE_0:
            case CODE_MINUS:
            case CODE_PERIOD:
                // The data string is committed at once with the cursor placed after it, with no
                // composing step, so these keys never touch a candidate list.
                mInputConnection.commitText((String)data, 1);
                break;
                
            default:
                super.onKey(code, data);
                break;
        }
    }

    @Override
    public SoftKey[] getKeyboard() {
        return DIGIT;
    }
}

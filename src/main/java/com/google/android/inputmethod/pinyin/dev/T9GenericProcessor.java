/*
 * Shared base for the T9 keypad processors: it creates the mode, control and 0–9/star/pound soft
 * keys, chooses the action key for the current editor, and handles the mode-switch, delete, enter,
 * settings and voice codes. onInit must run first, since it sets KEY_SMART and mRealEnter, which
 * onKey's enter case and subclass layouts read. Subclasses supply the layout through getKeyboard,
 * which returns null here, and pass codes they don't handle on to this onKey, where unlisted codes
 * are ignored. Long presses on the digit, star and pound keys commit the key's text after any
 * pending candidate.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Locale;

public class T9GenericProcessor extends GenericProcessor {
    /**
     * Key codes run from CODE_0 = 1 up to CODE_DATA = 24. A subclass numbers its own codes after
     * LAST_CODE; the digit processor, for example, starts at 25.
     */
    public static final int START_CODE = 1;
    public static final int CODE_EN = 15;
    public static final int CODE_STROKE = 14;
    public static final int CODE_PINYIN = 13;
    public static final int CODE_DATA = 24;
    public static final int CODE_LAYOUT = 23;
    public static final int CODE_ENTER = 22;
    public static final int CODE_DEL = 21;
    public static final int CODE_SETTING = 20;
    public static final int CODE_VOICE = 19;
    public static final int CODE_SMILEY = 18;
    public static final int CODE_SYMBOL = 17;
    public static final int CODE_DIGIT = 16;

    /**
     * Each digit code is the digit plus one, so CODE_0 is 1 and CODE_9 is 10. onLongPress relies
     * on the digits, star and pound forming the contiguous range 1 to 12.
     */
    public static final int CODE_POUND = 12;
    public static final int CODE_STAR = 11;
    public static final int CODE_9 = 10;
    public static final int CODE_8 = 9;
    public static final int CODE_7 = 8;
    public static final int CODE_6 = 7;
    public static final int CODE_5 = 6;
    public static final int CODE_4 = 5;
    public static final int CODE_3 = 4;
    public static final int CODE_2 = 3;
    public static final int CODE_1 = 2;
    public static final int CODE_0 = 1;

    public static final int LAST_CODE = CODE_DATA;
    public static final int PREDICT_PREFIX_MAX_LEN = 3;
    public static final int PREDICT_MAX_LEN = 8;

    /**
     * Each mode has a plain key and a selected key with the same code, so a layout can mark its
     * own mode while the code is still handled the same way.
     */
    final SoftKey KEY_PINYIN = SoftKeyFactory.createT9ModeSoftKey(
            mContext, CODE_PINYIN, 0, 0, 1, false);
    final SoftKey KEY_PINYIN_SELECTED = SoftKeyFactory.createT9SelectedModeSoftKey(
            mContext, CODE_PINYIN, 0, 0, 1, false);
    final SoftKey KEY_STROKE = SoftKeyFactory.createT9ModeSoftKey(
            mContext, CODE_STROKE, 1, 2, 3, true);
    final SoftKey KEY_STROKE_SELECTED = SoftKeyFactory.createT9SelectedModeSoftKey(
            mContext, CODE_STROKE, 1, 2, 3, true);
    final SoftKey KEY_ABC = SoftKeyFactory.createT9ModeSoftKey(
            mContext, CODE_EN, 2, 4, 4, true);
    final SoftKey KEY_ABC_SELECTED = SoftKeyFactory.createT9SelectedModeSoftKey(
            mContext, CODE_EN, 2, 4, 4, true);
    final SoftKey KEY_DIGIT = SoftKeyFactory.createT9ModeSoftKey(
            mContext, CODE_DIGIT, 3, 5, 5, true);
    final SoftKey KEY_DIGIT_SELECTED = SoftKeyFactory.createT9SelectedModeSoftKey(
            mContext, CODE_DIGIT, 3, 5, 5, true);
    final SoftKey KEY_SYMBOL = SoftKeyFactory.createT9ModeSoftKey(
            mContext, CODE_SYMBOL, 4, 6, 6, true);
    final SoftKey KEY_SYMBOL_SELECTED = SoftKeyFactory.createT9SelectedModeSoftKey(
            mContext, CODE_SYMBOL, 4, 6, 6, true);

    final SoftKey KEY_DEL = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_DEL, 17, 7, 8).setFlags(8);
    /**
     * All the enter variants below send CODE_ENTER and differ only in icon or label; onInit picks
     * one of them as KEY_SMART.
     */
    final SoftKey KEY_ENTER = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_ENTER, 18, 9, 10);
    final SoftKey KEY_SEARCH = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_ENTER, 18, 45, 46);
    final SoftKey KEY_NEXT = SoftKeyFactory.createT9ControlSoftKeyWithLabel(
            mContext, CODE_ENTER, 18, 52);
    final SoftKey KEY_GO = SoftKeyFactory.createT9ControlSoftKeyWithLabel(
            mContext, CODE_ENTER, 18, 53);
    final SoftKey KEY_SEND = SoftKeyFactory.createT9ControlSoftKeyWithLabel(
            mContext, CODE_ENTER, 18, 55);
    final SoftKey KEY_DONE = SoftKeyFactory.createT9ControlSoftKeyWithLabel(
            mContext, CODE_ENTER, 18, 54);
    final SoftKey KEY_CLEAR = SoftKeyFactory.createT9ControlSoftKeyWithLabel(
            mContext, CODE_ENTER, 18, 66);
    /**
     * Not final because onInit assigns it per editor, so it stays null until the first onInit.
     */
    SoftKey KEY_SMART;
    final SoftKey KEY_VOICE = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_VOICE, 19, 13, 14);
    final SoftKey KEY_SETTING = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_SETTING, 19, 33, 34);
    final SoftKey KEY_LAYOUT = SoftKeyFactory.createT9ControlSoftKeyWithIcon(
            CODE_LAYOUT, 20, 11, 12);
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
    final SoftKey KEY_STAR = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_STAR, 14, 37).setData("*");
    final SoftKey KEY_POUND = SoftKeyFactory.createT9NormalSoftKeyWithLabel(
            mContext, CODE_POUND, 16, 38).setData("#");

    private String mCurrentLanguage;
    /**
     * True when the action key should insert a newline into the text rather than act as the
     * editor's action. It is reset on each onInit and set only where the plain enter key is
     * chosen.
     */
    boolean mRealEnter = false;

    public T9GenericProcessor(IME ime) {
        super(ime);
    }

    @Override
    public void onInit(InputConnection ic, EditorInfo ei, int flags) {
        super.onInit(ic, ei, flags);
        mRealEnter = false;

        // Keeping IME_FLAG_NO_ENTER_ACTION in the mask means a field carrying that flag never
        // equals any action constant. For example, IME_ACTION_SEARCH with the flag falls through
        // to the plain enter key with mRealEnter set. IME_ACTION_NONE and unspecified actions end
        // up the same way.
        int action = ei.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        if ( action == EditorInfo.IME_ACTION_GO ) {
            KEY_SMART = KEY_GO;
        } else if ( action == EditorInfo.IME_ACTION_SEARCH ) {
            KEY_SMART = KEY_SEARCH;
        } else if ( action == EditorInfo.IME_ACTION_SEND ) {
            KEY_SMART = KEY_SEND;
        } else if ( action == EditorInfo.IME_ACTION_NEXT ) {
            // The whole flag mask is compared, so Next is skipped only when multi-line is the only
            // flag. In that case the plain enter key is used, as when there is no action.
            if ( (ei.inputType & InputType.TYPE_MASK_FLAGS) != InputType.TYPE_TEXT_FLAG_MULTI_LINE ) {
                KEY_SMART = KEY_NEXT;
            } else {
                KEY_SMART = KEY_ENTER;
                mRealEnter = true;
            }
        } else if ( action == EditorInfo.IME_ACTION_DONE ) {
            KEY_SMART = KEY_DONE;
        } else {
            KEY_SMART = KEY_ENTER;
            mRealEnter = true;
        }

        // The flag bit with value 2 selects English ("en"); without it the tag is Chinese
        // ("zh_CN").
        if ((flags & 2) != 0) {
            mCurrentLanguage = Locale.ENGLISH.toString();
        } else {
            mCurrentLanguage = Locale.CHINA.toString();
        }
    }

    @Override
    public void onKey(int code, Object data) {
        switch (code) {
            // Mode codes map to the IME's numbered modes: pinyin 0, stroke 1, English 2, digit 3,
            // symbol 4. The layout code leaves the T9 keypad for the QWERTY one.
            case CODE_STROKE:
                mIME.switchTo(1);
                break;
            case CODE_PINYIN:
                mIME.switchTo(0);
                break;
            case CODE_LAYOUT:
                mIME.switchToQwerty();
                break;
            case CODE_EN:
                mIME.switchTo(2);
                break;
            case CODE_DIGIT:
                mIME.switchTo(3);
                break;
            case CODE_SYMBOL:
                mIME.switchTo(4);
                break;
            case CODE_DEL:
                // Delete first tries to reset the candidate window, and a character is erased only
                // when that call returns false.
                if ( !mIME.resetCandidateWindow() )
                    backspace();
                break;
            case CODE_ENTER:
                // With a real enter the newline is committed as text. Otherwise the newline is
                // passed to the capital manager's filter and an enter key event is sent instead of
                // text.
                if ( mRealEnter ) {
                    commitText("\n");
                } else {
                    mIME.getCapitalManager().filterResultText("\n");
                    mIME.sendEnterEvent();
                }
                break;
            case CODE_SETTING:
                mIME.showOptionMenu();
                break;
            case CODE_VOICE:
                mIME.startListening();
                break;

        }
    }
    
    @Override
    public void onLongPress(int code, Object data) {
        // The range 1 to 12 covers the ten digits plus star and pound; other codes, or data that
        // is not a String, do nothing. Any pending candidate is offered for submission first, so
        // the long-press text lands after it.
        if ( code <= CODE_POUND && code >= CODE_0 && data instanceof String ) {
            mIME.maySubmitCandidate();
            commitText((String)data);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public SoftKey[] getKeyboard() {
        // Null here; each concrete processor returns its own key array.
        return null;
    }

    public SoftKey keyVoiceOrSetting() {
        // Voice input is offered only when it is installed; otherwise the settings key is
        // returned.
        return mIME.isVoiceInstalled() ? KEY_VOICE : KEY_SETTING;
    }
}

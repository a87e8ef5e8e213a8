/*
 * Base input processor whose hooks do nothing and whose helpers forward to the owning IME:
 * committing text, sending a delete key, and updating the keyboard, candidate lists and composing
 * window. getKeyboard returns null, so it supplies no soft keys, and touching a candidate commits
 * that word directly.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.List;

public class GenericProcessor implements InputProcessor {
    public static final int LAST_CODE = 0;

    IME mIME;
    Context mContext;
    InputConnection mInputConnection;
    EditorInfo mEditorInfo;

    public GenericProcessor(IME ime) {
        mIME = ime;
        mContext = ime.getContext();
    }

    public SoftKey[] getKeyboard() {
        return null;
    }

    public void onCandidateTouched(int index, String word) {
        commitText(word);
    }

    /**
     * The connection and editor kept here are not used by the helpers below, which fetch the
     * connection from the IME on each call.
     */
    public void onInit(InputConnection ic, EditorInfo editorInfo, int editorStatus) {
        mInputConnection = ic;
        mEditorInfo = editorInfo;
    }

    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
    }

    public void onReset() {

    }

    public void onKey(int code, Object data) {
    }

    public void onLongPress(int code, Object data) {
    }

    public void onRelease() {
    }

    void showCandidateWindow(boolean showComposing) {
        mIME.showCandidateWindow(showComposing);
    }

    void commitText(String text) {
        // The text goes to the IME's capital manager before the empty check; empty or null text is
        // not committed, and the 1 puts the cursor just after the inserted text.
        mIME.getCapitalManager().filterResultText(text);
        if (!TextUtils.isEmpty(text))
            mIME.getInputConnection().commitText(text, 1);
    }

    void backspace() {
        InputConnection ic = mIME.getInputConnection();

        // Sends a down and then an up event for the delete key, like a physical key press; nothing
        // is sent without a connection.
        if (ic != null) {
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    void updateSoftKeyboard() {
        mIME.updateSoftKeyboard();
    }

    void setSuggestion(List<String> list, int highlight) {
        mIME.setSuggestion(list, highlight);
    }

    void setPrediction(List<String> list, int highlight) {
        mIME.setPrediction(list, highlight);
    }

    void showComposingWindow(CharSequence composing, boolean isShow) {
        mIME.showComposingWindow(composing, isShow);
    }
}

/*
 * Contract for a component that turns key presses, long presses and candidate touches into edits
 * on the InputConnection given to onInit, and returns its current soft keys from getKeyboard.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Input processor interface.
 */
public interface InputProcessor {

	public void onInit(InputConnection ic, EditorInfo attribute, int displayWidth);

	public void onStartInput(EditorInfo attribute, boolean restart);

	public void onKey(int keyCode, Object extra);

	public void onLongPress(int keyCode, Object extra);

	public void onCandidateTouched(int position, String word);

	public void onReset();

	public void onRelease();

	public SoftKey[] getKeyboard();
}

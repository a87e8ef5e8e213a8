package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.StatementNodeHandlerManager;

/**
 * This interface provides methods to create a keyboard
 */
public interface IKeyboardProvider {

  /**
   * Receives the result of createKeyboard. createKeyboard returns void, so the new instance
   * arrives only through this callback. Callers must not assume the instance exists when
   * createKeyboard returns.
   */
  public interface Receiver {
    /**
     * Gets the keyboard definition, the IKeyboard built for it and the options. These match the
     * arguments IKeyboard.initialize takes.
     */
    void onKeyboardCreated(Keyboard2 keyboard, IKeyboard keyboardInstance,
        KeyboardOptions keyboardOptions);
  }

  /**
   * Creates a keyboard
   */
  void createKeyboard(Keyboard2 keyboard, String languageCode,
      StatementNodeHandlerManager statementNodeHandlerManager, Receiver callback);

  /**
   * Callback before newly created keyboard or already existing keyboardView is being switched in
   * @param keyboard the keyboard to be switched in
   * @param attachedKeyboard attached new created keyboard or found keyboard from cache
   * @param inputView the input view
   */
  void beforeKeyboardSwitchIn(
      Keyboard2 keyboard, IKeyboard attachedKeyboard, Object inputView);

  /**
   * Callback after newly created keyboard or already existing keyboardView is being switched in
   * @param keyboard the keyboard to be switched in
   * @param attachedKeyboard attached new created keyboard or found keyboard from cache
   * @param inputView the input view
   */
  void afterKeyboardSwitchIn(
      Keyboard2 keyboard, IKeyboard attachedKeyboard, Object inputView);

  /**
   * Callback before keyboardView is being switched out
   * @param keyboard the keyboard to be switched out
   * @param attachedKeyboard the keyboard instance being switched out
   */
  void beforeKeyboardSwitchOut(Keyboard2 keyboard, IKeyboard attachedKeyboard);
}

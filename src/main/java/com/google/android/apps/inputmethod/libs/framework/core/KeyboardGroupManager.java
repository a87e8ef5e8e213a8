package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;

/** Loads and keeps the keyboards of one keyboard group, for an extension or an ime. */
public interface KeyboardGroupManager {

  /** What the loading needs from the owner of the group. */
  interface Delegate {
    IKeyboardTheme getKeyboardTheme();

    long getKeyboardStateFilter();

    long getKeyboardStateFilterMask();

    StatementNodeHandlerManager getStatementNodeHandlerManager();

    /** The delegate that the group's keyboards are initialized with. */
    IKeyboardDelegate getKeyboardDelegate();

    /** Whether the group's keyboard views are wanted now. */
    boolean needToShowViews();
  }

  /** Gets a keyboard once it is loaded. */
  interface IKeyboardReceiver {
    void onKeyboardReady(IKeyboard keyboard, KeyboardOptions options, Keyboard2 keyboardType,
        SoftKeyProperties imeDef);
  }
}

/*
 * An extension with its own view and keyboard, driven by ExtensionManager. It opens and closes its
 * view, receives the manager as delegate, follows app selection and clicks, and decides whether it
 * survives an input restart or is restored afterward. It also consumes events, and its current
 * keyboard supplies the views the manager shows when a section changes.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;

import java.util.Map;

import unnamed.ExtensionLaunchType;

public abstract interface IOpenableExtension extends IEventConsumer, IBasicExtension
{
  public abstract void closeExtensionView();

  public abstract void deactivateCurrentKeyboard();

  public abstract void discardExtensionViews();

  public abstract IKeyboard getCurrentKeyboard();

  public abstract boolean isShown();

  public abstract void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd);

  public abstract void onAppViewClicked(boolean focusChanged);

  public abstract void openExtensionView(Map<String, Object> data, ExtensionLaunchType launchType);

  public abstract void reactivateCurrentKeyboard();

  public abstract void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate);

  public abstract boolean shouldKeepWhenRestartingInput();

  public abstract boolean shouldRestore(boolean restarting);
}

/*
 * Defines how ExtensionManager drives an extension module: it may activate at input start or on
 * demand with a locale and launch type, is deactivated later, and hears editor-info changes from
 * other extensions.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.view.inputmethod.EditorInfo;

import java.util.Locale;
import java.util.Map;

import unnamed.ExtensionLaunchType;

public abstract interface IBasicExtension extends IModule
{
  public abstract boolean activateOnStartInputView();

  public abstract boolean isActivated();

  public abstract boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> data, ExtensionLaunchType launchType);

  public abstract void onDeactivate();

  public abstract void onUpdateEditorInfoFromExtension(EditorInfo editorInfo);
}

/*
 * Converts a platform KeyEvent into the PooledKeyEvent form that IEventConsumer takes.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;

import unnamed.PooledKeyEvent;

public abstract interface IKeyEventInterpreter
{
  public abstract PooledKeyEvent convertToEvent(KeyEvent keyEvent);
}

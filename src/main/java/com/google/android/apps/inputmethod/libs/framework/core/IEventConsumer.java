/*
 * Receives a PooledKeyEvent and reports through its boolean result whether it took the event.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.PooledKeyEvent;

public abstract interface IEventConsumer
{
  public abstract boolean consumeEvent(PooledKeyEvent event);
}

package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;

import unnamed.PooledKeyEvent;

/**
 * A dummy Ime that returns false for all events.
 */
public class DummyIme extends AbstractIme {

  /** {@inheritDoc} */
  @Override
  public boolean handle(PooledKeyEvent event) {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void abortComposing() {}

  /** {@inheritDoc} */
  @Override
  public void finishComposing() {}

  /** {@inheritDoc} */
  @Override
  public void requestCandidates(int flags) {}
}

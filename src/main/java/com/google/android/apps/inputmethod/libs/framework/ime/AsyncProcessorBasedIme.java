/*
 * Lazily creates a single ProcessorBasedIme on the first getIme call and serves it as both IME and
 * helper; getHelper returns null until getIme has run.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;

/**
 * Asynchronous IME backed by a {@link ProcessorBasedIme}.
 */
public class AsyncProcessorBasedIme extends AbstractAsyncIme {
  public ProcessorBasedIme processorIme;

  @Override
  public final IIme getIme() {
    if (processorIme == null) {
      processorIme = new ProcessorBasedIme();
    }
    return processorIme;
  }

  @Override
  public final IAsyncImeHelper getHelper() {
    return processorIme;
  }
}

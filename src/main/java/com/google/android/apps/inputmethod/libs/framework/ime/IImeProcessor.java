package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;

import unnamed.ImeMessage;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/**
 * The interface for message processor (sometimes known as IMP)
 */
public interface IImeProcessor {

  /**
   * Called during IME startup.
   *
   * @param context the {@link Context} to use for context specific services
   * @param processorDelegate the receiver of messages emitted from the processor
   * @param imeDef the {@link SoftKeyProperties}
   */
  void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties imeDef);

  /**
   * Invoked to handle a message.
   *
   * @param imeMessage the {@link ImeMessage} to be processed
   * @return true if the message has been processed
   */
  boolean doProcess(ImeMessage imeMessage);

  /**
   * Returns true if this processor can handle the supplied {@link PooledKeyEvent}.
   */
  boolean shouldHandle(PooledKeyEvent event);
}

package com.google.android.apps.inputmethod.libs.inputcontext;

/**
 * Hands out the ids that tie decoder requests to the input state they were made in.
 */
public interface IClientRequestIdGenerator {
  long generateClientRequestId();
}

/*
 * A key's code, gesture, intention and payload, all fixed at construction.
 */
package com.google.android.apps.inputmethod.core;

public class KeyData {

  public final int keyCode;
  public final KeyData$Action action;
  public final KeyData$Intention intention;
  /**
   * Untyped payload; readers check its type with instanceof before use.
   */
  public final Object data;

  public KeyData(int keyCode, KeyData$Action action, KeyData$Intention intention, Object data) {
    this.keyCode = keyCode;
    this.action = action;
    this.intention = intention;
    this.data = data;
  }
}

/*
 * Reads editor text around the cursor, either one side at a time or both sides together as
 * SurroundingText, with lengths and flags.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.SurroundingText;

public abstract interface IImeContextDelegate
{
  public abstract SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);
  
  public abstract CharSequence getTextAfterCursor(int length, int flags);
  
  public abstract CharSequence getTextBeforeCursor(int length, int flags);
}

/*
 * Marks the sticker extension as an openable extension; it adds no members.
 */
package com.google.android.apps.inputmethod.libs.stickers;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

public interface IStickerExtension
  extends IOpenableExtension
{
}

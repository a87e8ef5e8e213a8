/*
 * Holds a boolean attribute value, which is read from an AttributeSet or reset to the Boolean
 * default given at construction.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

/**
 * The attribute wrapper for boolean value.
 */
public class AbstractTemplateBuilder$BooleanAttributeWrapper extends AbstractTemplateBuilder$AbstractAttributeWrapper {
  public AbstractTemplateBuilder$BooleanAttributeWrapper(Boolean defValue) {
    super(defValue);
  }

  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // Ignores forcedValue and reads index pos directly; the default is unboxed here, so it must
    // not be null.
    mValue = attrs.getAttributeBooleanValue(pos, (Boolean)mDefValue);
  }
}

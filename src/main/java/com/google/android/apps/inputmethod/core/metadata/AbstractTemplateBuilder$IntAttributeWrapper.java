/*
 * Holds an int attribute value, which is read from an AttributeSet or reset to the Integer default
 * given at construction.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

/**
 * The attribute wrapper for int value.
 */
public class AbstractTemplateBuilder$IntAttributeWrapper extends AbstractTemplateBuilder$AbstractAttributeWrapper {
  public AbstractTemplateBuilder$IntAttributeWrapper(Integer defValue) {
    super(defValue);
  }

  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // Ignores forcedValue and reads index pos directly; the Integer default is unboxed here, so it
    // must not be null.
    mValue = attrs.getAttributeIntValue(pos, (Integer)mDefValue);
  }
}

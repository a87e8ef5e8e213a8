/*
 * Holds an attribute that names a resource, stored as its integer id, with the Integer default
 * given at construction.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

/**
 * The attribute wrapper for resource id value.
 */
public class AbstractTemplateBuilder$ResourceIdAttributeWrapper extends AbstractTemplateBuilder$IntAttributeWrapper {
  public AbstractTemplateBuilder$ResourceIdAttributeWrapper(Integer defValue) {
    super(defValue);
  }

  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // Ignores forcedValue; the attribute at pos is taken as a resource reference, and mDefValue is
    // returned when it yields no resource id.
    mValue = attrs.getAttributeResourceValue(pos, (Integer)mDefValue);
  }
}

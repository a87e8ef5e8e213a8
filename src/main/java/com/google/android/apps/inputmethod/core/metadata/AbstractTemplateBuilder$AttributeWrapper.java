package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

/**
 * The wrapper of values of object fields. When the attribute value of an XML node equals to "$xxxx$", then the corresponding field must have a wrapper because it's value will be resolved later and it can be shared by multiple object instances.
 */
public interface AbstractTemplateBuilder$AttributeWrapper {
  /**
   * Read value from {@link AttributeSet}.
   *
   * @param attrs The {@link AttributeSet}.
   * @param pos The attribute index in AttributeSet.
   * @param forcedValue A string value that some wrappers use instead of the attribute value. If this parameter is null, the attribute value is read from the {@link AttributeSet}.
   */
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue);

  /**
   * Reset the value to default.
   */
  public void resetValue();
}

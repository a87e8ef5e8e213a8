package com.google.android.apps.inputmethod.core.metadata;

/**
 * A helper class to return different types of value from {@link AttributeSet}. This implementation reduces the need to write similar code.
 */
public abstract class AbstractTemplateBuilder$AbstractAttributeWrapper implements AbstractTemplateBuilder$AttributeWrapper {
  /**
   * The default value if the attribute value is not defined in the xml file.
   */
  protected Object mDefValue;

  /**
   * The current value.
   */
  protected Object mValue;

  /**
   * Construct the AttributeWrapper with a default value.
   *
   * @param defValue The default value.
   */
  public AbstractTemplateBuilder$AbstractAttributeWrapper(Object defValue) {
    // The value starts at the default, so getValue returns the default before any read.
    mValue = mDefValue = defValue;
  }

  @Override
  public void resetValue() {
    mValue = mDefValue;
  }

  /**
   * Get the current value.
   *
   * @return the current value.
   */
  public Object getValue() {
    // May be null when the default is null and no read has replaced it.
    return mValue;
  }
}

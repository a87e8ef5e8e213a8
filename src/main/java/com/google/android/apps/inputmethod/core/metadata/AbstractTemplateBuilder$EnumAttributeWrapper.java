package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.EnumUtil;

/**
 * The attribute wrapper for enum value.
 *
 * @param <T> The type of enum values.
 */
public class AbstractTemplateBuilder$EnumAttributeWrapper<T extends Enum<T>> extends AbstractTemplateBuilder$AbstractAttributeWrapper {
  private Class<T> enumClass;

  public AbstractTemplateBuilder$EnumAttributeWrapper(T defValue) {
    super(defValue);
    if (defValue == null) {
      throw (new NullPointerException("Default value cannot be null."));
    }
    // getDeclaringClass yields the enum type even for constants that have their own bodies.
    this.enumClass = defValue.getDeclaringClass();
  }

  /**
   * With this constructor the default is null, so an unparsable value leaves getValue returning
   * null.
   */
  public AbstractTemplateBuilder$EnumAttributeWrapper(Class<T> enumClass) {
    super(null);
    if (enumClass == null) {
      throw (new NullPointerException("Enum class cannot be null."));
    }
    this.enumClass = enumClass;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // A non-null forcedValue takes precedence over the attribute. A null result falls back to the
    // default below.
    mValue = EnumUtil.valueOf((forcedValue == null) ? attrs.getAttributeValue(pos) : forcedValue,
        enumClass);
    if (mValue == null) {
      // Reset to default value if the Enum attribute is not defined in the XML file or cannot be successfully obtained.
      mValue = mDefValue;
    }
  }
}

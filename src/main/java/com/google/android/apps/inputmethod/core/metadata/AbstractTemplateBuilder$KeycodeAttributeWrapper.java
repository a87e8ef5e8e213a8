package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.KeyEventUtil;

/**
 * The attribute wrapper for keycode value.
 */
public class AbstractTemplateBuilder$KeycodeAttributeWrapper extends AbstractTemplateBuilder$IntAttributeWrapper {
  public AbstractTemplateBuilder$KeycodeAttributeWrapper(Integer defValue) {
    super(defValue);
  }

  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // A non-null forcedValue takes precedence over the attribute value.
    mValue = KeyEventUtil.keyCodeFromName((forcedValue == null) ? attrs.getAttributeValue(pos) : forcedValue);
    // A key code of 0 counts as unresolved. With a default of 0, the value simply stays 0.
    if (((Integer)mValue).intValue() == 0) {
      // Reset to default value if the Keycode attribute is not defined in the XML file or cannot be successfully obtained.
      mValue = mDefValue;
    }
  }
}

package com.google.android.apps.inputmethod.core.metadata;

import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The attribute wrapper for String value.
 */
public class AbstractTemplateBuilder$StringAttributeWrapper extends AbstractTemplateBuilder$AbstractAttributeWrapper {
  public AbstractTemplateBuilder$StringAttributeWrapper(String defValue) {
    super(defValue);
  }

  @Override
  public void readValueFromAttributeSet(AttributeSet attrs, int pos, String forcedValue) {
    // A non-null forcedValue takes precedence over the attribute value.
    mValue = (forcedValue == null) ? attrs.getAttributeValue(pos) : forcedValue;
    // An empty string is treated like a missing one, so "" falls back to the default.
    if (TextUtils.isEmpty((CharSequence)mValue)) {
      // Reset to default value if the String attribute is not defined in the XML file or cannot be successfully obtained.
      mValue = mDefValue;
    }
  }
}

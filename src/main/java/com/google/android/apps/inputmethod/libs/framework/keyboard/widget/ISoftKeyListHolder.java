package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * A holder whose soft keys are given as a list of definitions.
 */
public interface ISoftKeyListHolder extends ISoftKeyViewsHolder {
  void setSoftKeyDefs(SoftKeyDef[] softKeyDefs);

  /** Replaces the definition of the key with the id; false if the holder has no such key. */
  boolean setSoftKeyDef(int softKeyId, SoftKeyDef softKeyDef);
}

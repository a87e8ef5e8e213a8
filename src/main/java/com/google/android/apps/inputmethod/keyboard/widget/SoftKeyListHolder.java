package com.google.android.apps.inputmethod.keyboard.widget;

import java.util.List;

/**
 * Views which hold data about the list of soft-keys.
 */
public interface SoftKeyListHolder extends SoftKeyViewsHolder {

  /**
   * Sets the list of key data.
   * 
   * @param keyDataList the list of key data
   */
  void setSoftKeyDefs(List keyDataList);

}

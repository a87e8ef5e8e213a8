package com.google.android.apps.inputmethod.core.metadata;

import com.google.android.apps.inputmethod.core.KeyData;

/**
 * Action definition. This class is immutable.
 */
public class ActionDef {
  public static final String XML_TAG_ACTIONDEF = "action";

  /**
   * Key data, composed of the key code, {@see KeyData.action}, {@see KeyData.intention} and
   * {@see KeyData.data}.
   */
  public final KeyData keyData;
  // The icon shown in the popup.
  public final int popupIcon;
  // The label shown in the popup.
  public final String popupLabel;

  // Whether the action occurs on touch down instead of on touch up. Defaults to false.
  public final boolean actionOnDown;

  /**
   * Only the builder constructs this. Its build() returns null instead unless an action type is
   * set and either data or a nonzero key code is given.
   */
  ActionDef(ActionDef$Builder builder) {
    keyData = builder.getKeyData();
    popupIcon = builder.popupIcon;
    popupLabel = builder.popupLabel;
    actionOnDown = builder.actionOnDown;
  }

  /**
   * Gets whether a popup is enabled, that is, whether a popup label or a popup icon is set.
   */
  public boolean popupEnabled() {
    // A null label and an icon of 0 mean no popup. 0 is also what the builder uses when no icon is
    // set.
    return popupLabel != null || popupIcon != 0;
  }

}

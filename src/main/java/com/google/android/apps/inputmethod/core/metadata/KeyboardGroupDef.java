package com.google.android.apps.inputmethod.core.metadata;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * A class to describe the Keyboard group which contains a set of keyboards.
 */
public class KeyboardGroupDef {

  /** An xml node name. */
  public static final String XML_TAG_KEYBOARD_GROUP = "keyboard_group";

  public final Map keyboardDefMap;
  public final KeyboardGroupDef$PrimeKeyboardType primeKeyboardType;
  
  KeyboardGroupDef(KeyboardGroupDef$Builder builder) {
    // Copied so that later reset or addKeyboard calls on the builder leave this group unchanged;
    // null types are rejected here.
    this.keyboardDefMap = ImmutableMap.copyOf(builder.keyboardDefs);
    // SOFT applies when the type was never set or the builder was reset.
    this.primeKeyboardType = (builder.primeKeyboardType == null) ?
        KeyboardGroupDef$PrimeKeyboardType.SOFT : builder.primeKeyboardType;
  }
}

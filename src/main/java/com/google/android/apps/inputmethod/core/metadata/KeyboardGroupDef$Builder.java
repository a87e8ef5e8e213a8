/*
 * Collects a keyboard group definition: a map from keyboard type to keyboard definition resource
 * id, plus the prime keyboard's form factor. The data comes either from XML through parse or from
 * direct calls to addKeyboard and setPrimeKeyboardType. parse checks the keyboard_group element
 * and reads its prime type, then passes each child element to handleNode, which records one entry.
 * build copies the state into an immutable KeyboardGroupDef, so the builder can be reset and
 * reused.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.EnumUtil;
import com.google.android.apps.inputmethod.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.core.SimpleXmlParser$INodeHandler;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class KeyboardGroupDef$Builder implements SimpleXmlParser$INodeHandler, IBuilder {
  /**
   * Keys are KeyboardType values and values are resource ids; put replaces any earlier id, so a
   * repeated type keeps the last one given.
   */
  final HashMap keyboardDefs;
  /**
   * Null after reset; the KeyboardGroupDef constructor turns a null here into SOFT.
   */
  KeyboardGroupDef$PrimeKeyboardType primeKeyboardType;

  public KeyboardGroupDef$Builder() {
    this.keyboardDefs = Maps.newHashMap();
  }

  public KeyboardGroupDef build() {
    return new KeyboardGroupDef(this);
  }

  public KeyboardGroupDef$Builder parse(SimpleXmlParser xmlParser) throws IOException,
      XmlPullParserException {
    if (!"keyboard_group".equals(xmlParser.getName())) {
      throw new XmlPullParserException(
          (new StringBuilder("Unexpected xml node:")).append(
              xmlParser.getName()).toString());
    } else {
      AttributeSet attrs = xmlParser.getAttributeSet();
      // SOFT is passed to EnumUtil as the fallback when the attribute gives no type.
      primeKeyboardType = (KeyboardGroupDef$PrimeKeyboardType)EnumUtil.valueOf(
          attrs.getAttributeValue(null, "prime_keyboard_type"),
          KeyboardGroupDef$PrimeKeyboardType.SOFT);
      // Child elements are handed back to handleNode on this builder.
      xmlParser.parseSubNodes(this);
      return this;
    }
  }

  public KeyboardGroupDef$Builder reset() {
    keyboardDefs.clear();
    primeKeyboardType = null;
    return this;
  }

  public void handleNode(SimpleXmlParser parser) throws XmlPullParserException {
    if (!"keyboard".equals(parser.getName())) {
      throw new XmlPullParserException(
          (new StringBuilder("Unexpected xml node:")).append(parser.getName()).toString());
    } else {
      AttributeSet attrs = parser.getAttributeSet();
      String value = attrs.getAttributeValue(null, "type");
      KeyboardGroupDef$KeyboardType type = (KeyboardGroupDef$KeyboardType)EnumUtil.valueOf(
          value, KeyboardGroupDef$KeyboardType.class);
      // A null result means the attribute is absent or names no KeyboardType constant.
      if (type == null) {
        throw new XmlPullParserException(
            (new StringBuilder("Invalid keyboard type:")).append(value).toString());
      }
      // 0 is returned when def is absent, and 0 is never a valid resource id.
      int id = attrs.getAttributeResourceValue(
          null, "def", 0);
      if (id == 0) {
        throw new XmlPullParserException(
            "Keyboard definition file is not set or invalid.");
      } else {
        keyboardDefs.put(type, id);
        return;
      }
    }
  }

  public KeyboardGroupDef$Builder addKeyboard(KeyboardGroupDef$KeyboardType type, int keyboardDefId) {
    keyboardDefs.put(type, keyboardDefId);
    return this;
  }

  public KeyboardGroupDef$Builder setPrimeKeyboardType(
      KeyboardGroupDef$PrimeKeyboardType primeKeyboardType) {
    this.primeKeyboardType = primeKeyboardType;
    return this;
  }
}

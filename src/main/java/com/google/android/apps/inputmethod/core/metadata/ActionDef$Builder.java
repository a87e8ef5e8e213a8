/*
 * Collects the settings of one key action (key code, action type, intention, data, popup label and
 * icon, and whether it fires on touch down) and turns them into an ActionDef. The values arrive
 * from an "action" XML tag through parse, from an existing ActionDef through copy, or through
 * chained setters. build refuses incomplete input by returning null. The ActionDef constructor
 * then reads getKeyData and the package-private popup fields directly. parse and copy only
 * overwrite fields, so a reused builder should be reset first or it keeps values from earlier use.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.EnumUtil;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.KeyData$Intention;
import com.google.android.apps.inputmethod.core.KeyEventUtil;
import com.google.android.apps.inputmethod.core.SimpleXmlParser;

/**
 * The builder class for ActionDef. It implements the build-reset pattern. Setters support method
 * chaining to enable a more concise client code.
 *
 * <p>The builder can be reused via reset() instead of any new instantiation.
 */
public class ActionDef$Builder implements IBuilder {
  private KeyData$Action action;
  private int keyCode;
  private KeyData$Intention intention;
  private Object data;

  /**
   * These three fields are package-private because ActionDef's constructor reads them straight
   * from the builder.
   */
  int popupIcon = 0;
  String popupLabel;
  boolean actionOnDown;

  @Override
  public ActionDef build() {
    // An action is always required, plus either data or a nonzero key code: action set with
    // keyCode 0 and data null gives null, while the same with data "a" builds.
    if (action == null || (data == null && keyCode == 0)) {
      return null;
    } else {
      return new ActionDef(this);
    }
  }

  @Override
  public ActionDef$Builder parse(SimpleXmlParser parser) {
    // A tag with any other name leaves the builder untouched but still returns it. Unrecognized
    // attributes are also ignored, and attributes absent from the tag keep their current values.
    if (ActionDef.XML_TAG_ACTIONDEF.equals(parser.getName())) {
      AttributeSet attrs = parser.getAttributeSet();
      final int length = attrs.getAttributeCount();
      for (int i = 0; i < length; i++) {
        String attrName = attrs.getAttributeName(i);
        if ("type".equals(attrName)) {
          this.action = (KeyData$Action) EnumUtil.valueOf(attrs.getAttributeValue(i), KeyData$Action.class);
        } else if ("data".equals(attrName)) {
          this.data = attrs.getAttributeValue(i);
        } else if ("keycode".equals(attrName)) {
          this.keyCode = KeyEventUtil.keyCodeFromName(attrs.getAttributeValue(i));
        } else if ("intention".equals(attrName)) {
          this.intention = (KeyData$Intention) EnumUtil.valueOf(attrs.getAttributeValue(i), KeyData$Intention.class);
        } else if ("popup_label".equals(attrName)) {
          this.popupLabel = attrs.getAttributeValue(i);
        } else if ("popup_icon".equals(attrName)) {
          // AttributeSet returns the default 0 when this attribute is not a resource reference,
          // which ActionDef.popupEnabled treats as no icon.
          this.popupIcon = attrs.getAttributeResourceValue(i, 0);
        } else if ("action_on_down".equals(attrName)) {
          this.actionOnDown = attrs.getAttributeBooleanValue(i, false);
        }
      }
    }
    return this;
  }

  @Override
  public ActionDef$Builder reset() {
    action = null;
    data = null;
    keyCode = 0;
    intention = null;
    popupIcon = 0;
    popupLabel = null;
    actionOnDown = false;
    return this;
  }

  /**
   * Overwrites every field, popup settings included, so the builder then builds an ActionDef equal
   * to p until a setter changes something.
   */
  public ActionDef$Builder copy(ActionDef p) {
    this.keyCode = p.keyData.keyCode;
    this.action = p.keyData.action;
    this.data = p.keyData.data;
    this.intention = p.keyData.intention;
    this.popupIcon = p.popupIcon;
    this.popupLabel = p.popupLabel;
    this.actionOnDown = p.actionOnDown;
    return this;
  }

  public KeyData getKeyData() {
    // Each call creates a fresh KeyData from the current fields, so every ActionDef built here
    // gets its own instance.
    return new KeyData(keyCode, action, intention, data);
  }

  public ActionDef$Builder setKeyData(
      int keyCode, KeyData$Action action, KeyData$Intention intention, Object data) {
    this.keyCode = keyCode;
    this.action = action;
    this.intention = intention;
    this.data = data;
    return this;
  }

  public ActionDef$Builder setAction(KeyData$Action action) {
    this.action = action;
    return this;
  }

  public ActionDef$Builder setKeyCode(int keyCode) {
    this.keyCode = keyCode;
    return this;
  }

  public ActionDef$Builder setIntention(KeyData$Intention intention) {
    this.intention = intention;
    return this;
  }

  public ActionDef$Builder setData(Object data) {
    this.data = data;
    return this;
  }

  public ActionDef$Builder setPopupLabel(String label) {
    this.popupLabel = label;
    return this;
  }

  public ActionDef$Builder setPopupIcon(int icon) {
    this.popupIcon = icon;
    return this;
  }

  public ActionDef$Builder setActionOnDown(boolean actionOnDown) {
    this.actionOnDown = actionOnDown;
    return this;
  }
}

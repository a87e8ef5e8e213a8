/*
 * Builds an ActionDef from an "action" tag written as a template. parseTemplate sends each known
 * attribute to its own typed wrapper through the inherited handleAttribute. build copies every
 * wrapper's current value into a private ActionDef$Builder and returns that builder's result,
 * which is null under the same rule: no action, or neither data nor a nonzero key code. Only
 * parseTemplate accepts input, because parse always throws. reset clears both the inner builder
 * and the base template state.
 */
package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.KeyData$Intention;
import com.google.android.apps.inputmethod.core.SimpleXmlParser;

/**
 * Parses the action definition from a XML tag. It supports template parsing behavior for actions.
 */
public class ActionDef$TemplateBuilder extends AbstractTemplateBuilder implements IBuilder {
  /**
   * One inner builder is reused for every build, and reset clears it.
   */
  private ActionDef$Builder actionBuilder = new ActionDef$Builder();

  private AbstractTemplateBuilder$EnumAttributeWrapper actionAttribute =
      new AbstractTemplateBuilder$EnumAttributeWrapper(KeyData$Action.class);

  /**
   * The default 0 means no key code, so an action without data or keycode attributes builds to
   * null.
   */
  private AbstractTemplateBuilder$KeycodeAttributeWrapper keyCodeAttribute =
      new AbstractTemplateBuilder$KeycodeAttributeWrapper(0);

  private AbstractTemplateBuilder$EnumAttributeWrapper intentionAttribute =
      new AbstractTemplateBuilder$EnumAttributeWrapper(KeyData$Intention.class);

  private AbstractTemplateBuilder$StringAttributeWrapper dataAttribute =
      new AbstractTemplateBuilder$StringAttributeWrapper(null);

  private AbstractTemplateBuilder$StringAttributeWrapper popupLabelAttribute =
      new AbstractTemplateBuilder$StringAttributeWrapper(null);

  private AbstractTemplateBuilder$ResourceIdAttributeWrapper popupIconAttribute =
      new AbstractTemplateBuilder$ResourceIdAttributeWrapper(0);

  private AbstractTemplateBuilder$BooleanAttributeWrapper
      actionOnDownAttribute = new AbstractTemplateBuilder$BooleanAttributeWrapper(false);

  /**
   * Template input must go through parseTemplate instead. This method throws
   * UnsupportedOperationException on every call.
   */
  @Override
  public IBuilder parse(SimpleXmlParser parser) {
    throw new UnsupportedOperationException(
        "parse of ActionDef.TemplateBuilder is supposed not to be called.");
  }

  @Override
  public ActionDef build() {
    // All seven fields are rewritten on each build, so nothing set by an earlier build carries
    // over into the inner builder.
    actionBuilder.setAction((KeyData$Action) actionAttribute.getValue());
    actionBuilder.setData(dataAttribute.getValue());
    actionBuilder.setKeyCode((Integer) keyCodeAttribute.getValue());
    actionBuilder.setIntention((KeyData$Intention) intentionAttribute.getValue());
    actionBuilder.setPopupLabel((String) popupLabelAttribute.getValue());
    actionBuilder.setPopupIcon((Integer) popupIconAttribute.getValue());
    actionBuilder.setActionOnDown((Boolean) actionOnDownAttribute.getValue());
    return actionBuilder.build();
  }

  @Override
  public IBuilder reset() {
    // Both halves must be cleared: the inner builder alone would keep the wrappers' parsed values,
    // and build would copy them back.
    actionBuilder.reset();
    resetTemplateBuilder();
    return this;
  }

  @Override
  public void parseTemplate(SimpleXmlParser parser) {
    // Any other tag name leaves the wrappers unchanged, and unknown attributes are skipped.
    if (ActionDef.XML_TAG_ACTIONDEF.equals(parser.getName())) {
      AttributeSet attrs = parser.getAttributeSet();
      final int length = attrs.getAttributeCount();
      for (int i = 0; i < length; i++) {
        String attrName = attrs.getAttributeName(i);

        if ("type".equals(attrName)) {
          handleAttribute(attrs, i, actionAttribute);
        } else if ("data".equals(attrName)) {
          handleAttribute(attrs, i, dataAttribute);
        } else if ("keycode".equals(attrName)) {
          handleAttribute(attrs, i, keyCodeAttribute);
        } else if ("intention".equals(attrName)) {
          handleAttribute(attrs, i, intentionAttribute);
        } else if ("popup_label".equals(attrName)) {
          handleAttribute(attrs, i, popupLabelAttribute);
        } else if ("popup_icon".equals(attrName)) {
          handleAttribute(attrs, i, popupIconAttribute);
        } else if ("action_on_down".equals(attrName)) {
          handleAttribute(attrs, i, actionOnDownAttribute);
        }
      }
    }
  }
}

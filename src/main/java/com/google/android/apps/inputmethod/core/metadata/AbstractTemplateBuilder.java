package com.google.android.apps.inputmethod.core.metadata;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.core.SimpleXmlParser;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The abstract class of a template builder which is used to build a set of object from a built XML document. The XML file may contain template identifiers which will be later resolved by the template builder.
 */
public abstract class AbstractTemplateBuilder {
  /**
   * The character to identify a template identifier.
   */
  protected static final char TEMPLATE_IDENTIFIER_CHAR = '$';

  /**
   * The object map which is build from an XML document. The object map is constructed from an XML document with hierarchy structure. The template builder will resolve the non-template identifier then store attribute with template identifier (e.g. "$xxxx$") using The AttributeWrapper. The template object map is a map whose key is a template name, and value is a list of attribute wrappers to be set for this template. Once a valid template identifier ("$xxxx$") is discovered during parsing, this
   * template object map will be updated with corresponding attribute wrapper.
   *
   * @see #isTemplateIdentifier
   */
  protected Map<String, List<AbstractTemplateBuilder$AttributeWrapper>> mTemplateObjectMap = Maps.newHashMap();

  /**
   * Remove two sides '$' characters from template identifier and register the wrapper under the resulting template name.
   *
   * @param attribute The attribute value with the format of "$xxxx$", where "XXXX" is the identifier which cn be resolved with {@link AbstractTemplateBuilder#setTemplateItemValue(AttributeSet, String, int)}.
   */
  private void registerTemplateWrapper(AbstractTemplateBuilder$AttributeWrapper attributeWrapper, String attribute) {
    // Strips exactly one '$' from each end, so "$abc$" registers under "abc". Callers pass only
    // strings accepted by isTemplateIdentifier, so the name is never empty.
    String templateName = attribute.substring(1, attribute.length() - 1);
    List<AbstractTemplateBuilder$AttributeWrapper> templateWrapperList = mTemplateObjectMap.get(templateName);
    if (templateWrapperList == null) {
      templateWrapperList = Lists.newArrayList();
      mTemplateObjectMap.put(templateName, templateWrapperList);
    }
    // Several wrappers may share one template name, and one setTemplateItemValue call fills them
    // all. Registering the same wrapper twice adds it twice.
    templateWrapperList.add(attributeWrapper);
  }

  /**
   * Verify whether the attribute value is a template identifier.
   *
   * @param attribute The attribute value string with the format of "$xxxx$", where "XXXX" is the identifier which cn be resolved with {@link AbstractTemplateBuilder#setTemplateItemValue(AttributeSet, String, int)}.
   * @return Whether the input string is a valid template identifier.
   */
  private boolean isTemplateIdentifier(String attribute) {
    boolean isIdentifier = false;
    int len = attribute.length();
    // The length must exceed 2, so "$$" is rejected and the stripped name has at least one
    // character. "$a$" is the shortest accepted form.
    if ((len > 2) && (attribute.charAt(0) == TEMPLATE_IDENTIFIER_CHAR) && (attribute.charAt(len - 1) == TEMPLATE_IDENTIFIER_CHAR)) {
      isIdentifier = true;
    }
    return isIdentifier;
  }

  /**
   * This method is called by subclass when it knows the value of a template item. It reads data from XML {@link AttributeSet} into every attribute wrapper registered for that template item.
   *
   * @param attrs The {@link AttributeSet}.
   * @param name The template item name, without the surrounding '$' characters.
   * @param position The attribute index in AttributeSet.
   */
  protected void setTemplateItemValue(AttributeSet attrs, String name, int position) {
    List<AbstractTemplateBuilder$AttributeWrapper> wrappers = mTemplateObjectMap.get(name);
    if (wrappers != null) {
      for (AbstractTemplateBuilder$AttributeWrapper wrapper : wrappers) {
        // forcedValue is null here, so each wrapper reads the value at position in attrs. A name
        // with no registered wrappers is ignored.
        wrapper.readValueFromAttributeSet(attrs, position, null);
      }
    }
  }

  /**
   * Reads an attribute into the given wrapper, or registers the wrapper for later resolution if the attribute value is a template identifier.
   *
   * @param attrs The {@link AttributeSet}.
   * @param position The attribute index in AttributeSet.
   * @param wrapper The wrapper receiving the attribute value.
   */
  protected void handleAttribute(AttributeSet attrs, int position, AbstractTemplateBuilder$AttributeWrapper wrapper) {
    String attrValue = attrs.getAttributeValue(position);
    if (attrValue != null) {
      // Template identifiers are not read now. The wrapper keeps its current value until
      // setTemplateItemValue supplies one.
      if (isTemplateIdentifier(attrValue)) {
        registerTemplateWrapper(wrapper, attrValue);
      } else {
        // The literal string is passed as forcedValue. Wrappers that ignore it read from attrs at
        // the same position instead.
        wrapper.readValueFromAttributeSet(attrs, position, attrValue);
      }
    } else {
      // A null value means position holds no attribute. Nothing is read or registered for it.
      throw (new NullPointerException("Invalid attribute index: " + Integer.toString(position)));
    }
  }

  /**
   * Parse a XML file and build the template object map {@link AbstractTemplateBuilder#mTemplateObjectMap}.
   *
   * @param parser The instance of {@link SimpleXmlParser}, which will point to an XML file.
   * @throws XmlPullParserException if {@link SimpleXmlParser} fails.
   * @throws IOException if {@link SimpleXmlParser} fails.
   */
  public abstract void parseTemplate(SimpleXmlParser parser) throws IOException, XmlPullParserException;

  /**
   * Reset all wrappers to their default values.
   */
  public void resetTemplateBuilder() {
    // Only values are reset. The template map and its registrations remain, so the same templates
    // can be filled again after a reset.
    for (List<AbstractTemplateBuilder$AttributeWrapper> wrappers : mTemplateObjectMap.values()) {
      for (AbstractTemplateBuilder$AttributeWrapper wrapper : wrappers) {
        wrapper.resetValue();
      }
    }
  }
}

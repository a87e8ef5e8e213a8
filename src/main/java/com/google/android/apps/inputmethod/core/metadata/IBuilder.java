package com.google.android.apps.inputmethod.core.metadata;

import com.google.android.apps.inputmethod.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Interface for builder.
 */
public interface IBuilder {
  /**
   * Build the object from builder
   *
   * @return The target object
   */
  Object build();

  /**
   * Parse xml file
   *
   * @param parser {@link SimpleXmlParser} object pointing to XML document with the format of the target object
   * @return Itself.
   * @throws IOException
   * @throws XmlPullParserException
   */
  IBuilder parse(SimpleXmlParser parser) throws IOException, XmlPullParserException;

  /**
   * Reset the builder
   *
   * @return The builder to be reset
   */
  IBuilder reset();
}

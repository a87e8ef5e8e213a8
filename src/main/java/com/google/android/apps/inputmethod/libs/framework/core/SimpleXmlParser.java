package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Walks an XML resource one level at a time: parse hands each direct child of the current element
 * to a handler, which may parse that child's own children in turn. Accessors throw
 * IllegalStateException once close() has run.
 */
public class SimpleXmlParser {
  public final Context context;
  private XmlResourceParser parser;

  private SimpleXmlParser(Context context, XmlResourceParser parser) {
    this.context = context;
    this.parser = parser;
  }

  /** Resource id 0 is never valid, so it is rejected along with a null context. */
  public static SimpleXmlParser create(Context context, int resId) {
    if (context == null || resId == 0) {
      throw new IllegalArgumentException("Invalid xml resource: " + resId);
    }
    return new SimpleXmlParser(context, context.getResources().getXml(resId));
  }

  /** The underlying parser, positioned on the node being handled. */
  public XmlResourceParser getXmlParser() {
    if (parser == null) {
      throw new IllegalStateException("The parser has been closed.");
    }
    return parser;
  }

  public XmlResourceParser getParser() {
    return getXmlParser();
  }

  public XmlResourceParser getPullParser() {
    return getXmlParser();
  }

  public AttributeSet getAttributeSet() {
    return Xml.asAttributeSet(getXmlParser());
  }

  public String getName() {
    return getXmlParser().getName();
  }

  /** Calling close more than once is harmless. */
  public void close() {
    if (parser != null) {
      parser.close();
      parser = null;
    }
  }

  /**
   * Starting from the current event, calls handler for each tag exactly one level below the first
   * start tag seen, and returns at that tag's end tag or at the end of the document. For
   * <a><b/><c><d/></c></a> read from a, the handler sees b and c but not d. A handler that leaves
   * a child's subtree unread has it skipped.
   */
  public void parse(INodeHandler handler) throws IOException, XmlPullParserException {
    XmlResourceParser xml = getXmlParser();
    int depth = -1;
    for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT;
        event = xml.next()) {
      if (event == XmlPullParser.START_TAG) {
        if (depth == -1) {
          depth = xml.getDepth();
        } else if (xml.getDepth() == depth + 1 && handler != null) {
          handler.handleNode(this);
          // The handler may have read the child's subtree; an end tag it stopped on is checked
          // here so the walk never leaves the current element.
          if (xml.getEventType() == XmlPullParser.END_TAG && xml.getDepth() == depth) {
            return;
          }
        }
      } else if (event == XmlPullParser.END_TAG && xml.getDepth() == depth) {
        return;
      }
    }
  }

  public void parseChildNodes(INodeHandler handler) throws IOException, XmlPullParserException {
    parse(handler);
  }

  public void parseChildren(INodeHandler handler) throws IOException, XmlPullParserException {
    parse(handler);
  }

  /** An exception that tells where in the XML the parser stands. */
  public XmlPullParserException newParseException(String message) {
    return new XmlPullParserException(message, parser, null);
  }

  public XmlPullParserException newException(String message) {
    return newParseException(message);
  }

  public XmlPullParserException createException(String message) {
    return newParseException(message);
  }

  public XmlPullParserException createParseException(String message) {
    return newParseException(message);
  }

  /** Called by parse for each direct child node. */
  public interface INodeHandler {
    /**
     * The parser points at the child's start tag. If the child has children, the handler must
     * finish parsing them before it returns (or leave them all unread).
     */
    void handleNode(SimpleXmlParser parser) throws IOException, XmlPullParserException;
  }
}

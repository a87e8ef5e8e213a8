package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Accessors throw IllegalStateException once close() has run.
 */
public class SimpleXmlParser {
  private XmlResourceParserAdapter adapter = null;

  private SimpleXmlParser() {
  }

  /**
   * Resource id 0 is never valid, so it is rejected here along with a null context.
   */
  public static SimpleXmlParser newInstance(Context context, int resId) {
    if (context == null || resId == 0) {
      throw new IllegalArgumentException();
    }
    SimpleXmlParser parser = new SimpleXmlParser();
    parser.adapter = new XmlResourceParserAdapter(context, resId);
    return parser;
  }

  public AttributeSet getAttributeSet() {
    return Xml.asAttributeSet(requireAdapter());
  }

  public String getName() {
    return requireAdapter().getName();
  }

  private XmlResourceParserAdapter requireAdapter() {
    if (adapter == null) {
      throw new IllegalStateException("The parser has been closed.");
    }
    return adapter;
  }

  /**
   * Calling close more than once is harmless.
   */
  public void close() {
    if (adapter != null) {
      adapter.close();
      adapter = null;
    }
  }

  /**
   * Starting from the current event, calls handler for each tag exactly one level below the first
   * start tag seen. It returns at that tag's end tag or at end of document. For
   * <a><b/><c><d/></c></a> read from a, the handler sees b and c but not d.
   */
  public void parseSubNodes(INodeHandler handler)
        throws IOException, XmlPullParserException {
    // Get a reference of the adapter.
    XmlResourceParserAdapter adapter = requireAdapter();
    // -1 means no start tag has been seen yet.
    int depth = -1;
    for (int event = adapter.getEventType();
        event != XmlPullParser.END_DOCUMENT; event = adapter.next()) {
      switch (event) {
        case XmlPullParser.START_TAG:
          if (depth == -1) {
            depth = adapter.getDepth();
          }
          // A null handler just skips the whole subtree.
          if (handler != null && (depth == adapter.getDepth() - 1)) {
            handler.handleNode(this);
          }
          break;
        case XmlPullParser.END_TAG:
          if (depth == adapter.getDepth()) {
            // Parsing of subnodes are finished.
            return;
          }
          break;
        case XmlPullParser.TEXT:
          break;
      }
    }
  }

  public interface INodeHandler {
    // parseSubNodes invokes this method once the parser points to a direct
    // subnode. The method may handle the subnode by the parser on its own.
    // If the subnode has children, the handler MUST finish the parsing before
    // returning. Otherwise, the next parsed event, which may be an END_TAG
    // event, will be missed by the parser.
    public void handleNode(SimpleXmlParser subParser)
        throws IOException, XmlPullParserException;
  }
}

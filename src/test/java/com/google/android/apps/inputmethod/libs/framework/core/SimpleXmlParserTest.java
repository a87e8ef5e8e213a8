package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.AttributeSet;

import org.robolectric.RuntimeEnvironment;

import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleXmlParserTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** The method definition: each direct child of input-method reaches the handler once. */
  @Test
  public void parse_handsEachChildOfTheRootToTheHandler() throws Exception {
    SimpleXmlParser parser = SimpleXmlParser.create(context, R.xml.method);
    List<String> locales = new ArrayList<>();
    try {
      parser.parse(child -> {
        assertEquals("subtype", child.getXmlParser().getName());
        AttributeSet attrs = child.getAttributeSet();
        locales.add(attrs.getAttributeValue(
            "http://schemas.android.com/apk/res/android", "imeSubtypeLocale"));
      });
    } finally {
      parser.close();
    }
    assertEquals(5, locales.size());
    assertEquals("zh_CN", locales.get(0));
  }

  /** A handler that rejects a node stops the walk with an exception telling where it stopped. */
  @Test
  public void parse_handlerErrorTellsThePosition() throws Exception {
    SimpleXmlParser parser = SimpleXmlParser.create(context, R.xml.method);
    try {
      parser.parse(child -> {
        throw child.newParseException("Unexpected xml node:" + child.getName());
      });
      fail();
    } catch (XmlPullParserException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Unexpected xml node:subtype"));
      assertTrue(e.getLineNumber() > 0);
    } finally {
      parser.close();
    }
    try {
      parser.getXmlParser();
      fail();
    } catch (IllegalStateException expected) {
      // The parser is closed.
    }
  }
}

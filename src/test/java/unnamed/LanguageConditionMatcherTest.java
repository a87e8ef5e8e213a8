package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.AttributeSet;
import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class LanguageConditionMatcherTest {

  private static boolean matches(String target, String condition) throws Exception {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(
        "<keyboard language=\"" + condition + "\"/>"));
    parser.next();
    AttributeSet attrs = Xml.asAttributeSet(parser);
    return new LanguageConditionMatcher(LanguageTag.fromString(target))
        .matchCondition(attrs, 0);
  }

  /** Parts an entry leaves out match anything; the parts it gives must agree. */
  @Test
  public void matchCondition_comparesTheGivenPartsOfEachEntry() throws Exception {
    assertTrue(matches("zh-Hans-CN", "zh"));
    assertTrue(matches("zh_CN", "ZH-cn"));
    assertTrue(matches("en-US", "fr|en-US"));
    assertFalse(matches("zh-Hant-TW", "zh-Hans"));
    assertFalse(matches("en-GB", "en-US"));
    assertFalse(matches("en", "zh"));
    assertTrue(matches("de-t-k0-qwertz", "de-t-k0-qwertz"));
    assertFalse(matches("de-t-k0-qwerty", "de-t-k0-qwertz"));
    assertFalse(matches("ja-x-kana", "ja-x-romaji"));
  }

  @Test
  public void matchCondition_emptyConditionThrows() throws Exception {
    try {
      matches("en", "");
      fail();
    } catch (RuntimeException expected) {
      // No languages specified.
    }
  }
}

/*
 * Builds a RuleSet of regex/replacement CombinationRule entries from the combination_rules XML
 * resource, resolved for the given locale. The constructor calls loadRules once and keeps the
 * result in rules. loadRules walks the pull parser, gathering each rule element's regex and
 * replacement children into RulePair objects, then copies them into an array. readText reads one
 * element's text and leaves the parser on that element's end tag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the combination rules from the locale's XML resource.
 */
@Deprecated
public final class CombinationRules {
  public final Context context;
  public final Locale locale;
  public RuleSet rules;

  @Deprecated
  public CombinationRules(Context context, Locale locale) {
    this.context = context;
    this.locale = locale;

    this.rules = loadRules();
  }

  /**
   * Reads all regex/replacement rules from the combination rules resource for the locale. On a
   * read or parse error the error is logged and the rule set is returned as far as it was built.
   */
  private RuleSet loadRules() {
    RuleSet rules = new RuleSet();
    // A configuration carrying only the locale makes the created context resolve the XML resource
    // for that locale.
    Configuration configuration = new Configuration();
    configuration.locale = locale;

    XmlResourceParser ruleElements = context.createConfigurationContext(configuration)
        .getResources().getXml(R.xml.combination_rules);
    try {
      List<RulePair> rulePairs = new ArrayList<RulePair>();
      // The first next() leaves the document start; the outer loop then ends at the first END_TAG
      // at this level, which closes the root element.
      ruleElements.next();
      int eventType = ruleElements.next();
      while (eventType != XmlPullParser.END_TAG) {
        if (ruleElements.getEventType() == XmlPullParser.START_TAG
            && ruleElements.getName().equals("rule")) {
          String regex = null;
          String replacement = null;
          int ruleEventType = ruleElements.next();
          // This loop consumes everything up to and including the rule's own end tag, so the outer
          // loop never sees it.
          while (ruleEventType != XmlPullParser.END_TAG) {
            if (ruleElements.getEventType() == XmlPullParser.START_TAG) {
              String name = ruleElements.getName();
              if (name.equals("regex")) {
                regex = readText(ruleElements);
              } else if (name.equals("replacement")) {
                replacement = readText(ruleElements);
              }
            }
            ruleEventType = ruleElements.next();
          }
          // A rule with no regex or replacement child is still added, with null in that field.
          rulePairs.add(new RulePair(regex, replacement));
        }
        eventType = ruleElements.next();
      }
      // The array is assigned only after the whole file has been read, so a read or parse error
      // leaves the RuleSet without it.
      rules.rules = new CombinationRule[rulePairs.size()];
      for (int i = 0; i < rulePairs.size(); i++) {
        RulePair rulePair = rulePairs.get(i);
        rules.rules[i] = new CombinationRule();
        rules.rules[i].regex = rulePair.pattern;
        rules.rules[i].replacement = rulePair.replacement;
      }
    } catch (IOException e) {
      Log.e("CombinationRules", "Error while reading xml rule file", e);
    } catch (XmlPullParserException e) {
      Log.e("CombinationRules", "Error while parsing xml rule file", e);
    } finally {
      // Runs on success and on error, so the parser is always released.
      ruleElements.close();
    }
    return rules;
  }

  /**
   * An empty element yields "" because next() lands straight on its end tag, where the parser is
   * left in that case too.
   */
  private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
    String result = "";
    if (parser.next() == XmlPullParser.TEXT) {
      result = parser.getText();
      parser.nextTag();
    }
    return result;
  }
}

/*
 * Parses a small CSS-like theme stylesheet into a Container of style rules and named values. parse
 * first strips block comments, then pulls out '@def NAME VALUE;' lines as named values, then walks
 * 'selectors { name: value; ... }' blocks from the start of the remaining text, turning each
 * recognized property into one StyleRule per selector. Property names map to StyleKey constants,
 * several of them only when an experiment flag read in the constructor is on. The value is then
 * read as a color, number, quoted string or raw string depending on the key, or kept as a
 * reference when it starts with '@'. Malformed pieces are logged and skipped rather than failing
 * the whole parse.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StyleKeys.StyleKey;

/**
 * This is a hand-written CSS parser that parses very simplified and unofficial CSS format.
 *
 * <p/> "Unofficial" means this parser/tokenizer does not follow the complete CSS specification.
 * You may call it as a small fragment of CSS specification.
 */
public final class ThemeStyleParser {

  /**
   * CSS stylesheet consists of {STYLE1}{STYLE2}...{STYLEN}.
   * Each style consists of "SELECTOR {PROPERTY} {PROPERTY} ...".
   *
   * To avoid ambiguity, selectors in style("SELECTOR") string cannot start with '@'.
   * We use '@' as specified control characters (such as variable rules).
   */
  public static final Pattern STYLE_BLOCK_PATTERN = Pattern.compile("([^{]+)\\{([^}]*)\\}");

  /**
   * Selectors consist of one or more parts.
   * Each part is started with '.' or ':', followed by a name that consists of
   * {'-', '_', [a-z], [A-Z], [0-9]} and does not start with '-' or a digit.
   */
  public static final Pattern SELECTOR_NAME_PATTERN =
      Pattern.compile("^([\\.:][_a-zA-Z][_a-zA-Z0-9-]*)+$");

  /** "An unicode string composited by [a-zA-Z0-9_.-]*" */
  public static final Pattern QUOTED_NAME_PATTERN = Pattern.compile("^\"([a-zA-Z0-9_\\.\\-]*)\"$");

  /**
   * Matches one whitespace character; parse uses find() with it to reject '@' references that
   * contain any whitespace.
   */
  public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");
  /**
   * Splits a definition body on runs of whitespace, so ' primary   #fff' after trimming yields
   * exactly two words.
   */
  public static final Pattern WHITESPACE_RUN_PATTERN = Pattern.compile("\\s+");

  /**
   * Each *Enabled flag is read once in the constructor and stays fixed for this parser; when one
   * is false, parse maps the property names it guards to StyleKey.NONE, the same key an
   * unrecognized name gets.
   */
  public final boolean edgeEnabled;
  public final boolean googleIconBackgroundEnabled;
  public final boolean imageEnabled;
  /**
   * Set to false by the constructor rather than read from the experiment configuration.
   */
  public final boolean legacyThemeFlag;
  public final boolean paddingEnabled;
  public final boolean shadowColorEnabled;
  public final boolean visibilityEnabled;
  public final boolean androidElevationEnabled;

  /**
   * Reads each feature flag from ExperimentConfigurationManager.INSTANCE at construction, so a
   * changed flag takes effect only for parsers created afterwards.
   */
  ThemeStyleParser() {
    ExperimentConfigurationManager configManager = ExperimentConfigurationManager.INSTANCE;
    edgeEnabled = configManager.getBoolean(R.bool.enable_theme_v3_edge);
    googleIconBackgroundEnabled = configManager.getBoolean(
        R.bool.enable_theme_v3_google_icon_background_color);
    imageEnabled = configManager.getBoolean(R.bool.enable_theme_v3_image);
    paddingEnabled = configManager.getBoolean(R.bool.enable_theme_v3_padding);
    shadowColorEnabled = configManager.getBoolean(R.bool.enable_theme_v3_shadow_color);
    visibilityEnabled = configManager.getBoolean(R.bool.enable_theme_v3_visibility);
    androidElevationEnabled = configManager.getBoolean(R.bool.enable_theme_v3_android_elevation);
    legacyThemeFlag = false;
  }

  /**
   * Parse style string into theme.
   */
  Container parse(String styleString) {
    // Filled in document order: block by block, then property by property, then one rule per
    // selector.
    final List<StyleRule> styleEntries = new ArrayList<StyleRule>();
    final List<NamedValue> namedValues = new ArrayList<NamedValue>();
    String text = styleString;

    // Ignore any block comment (which starts with "/*" and ends with "*/").
    text = stripMatches(text, Pattern.compile("/\\*(.*?)\\*/", Pattern.DOTALL),
        new ArrayList<String>());
    int commentOpenLoc = text.indexOf("/*");
    if (commentOpenLoc != -1) {
      Logger.warn("Comment should be terminated by \"*/\".");
      text = text.substring(0, commentOpenLoc);
    }

    List<String> values = new ArrayList<String>();
    // Pulls each '@def ...;' line out before block matching so it cannot be read as a selector;
    // the directive must start a line after optional whitespace, and its body goes into values,
    // e.g. ' primary #fff'. A bare '@def;' leaves a null group, which stripMatches does not add.
    text = stripMatches(text, Pattern.compile("^\\s*@def([^;]+)?;", Pattern.MULTILINE), values);
    for (String value : values) {
      // Trimmed then split on whitespace runs: ' primary #fff' gives ['primary', '#fff']; any
      // count other than exactly two words is rejected below.
      String[] definitions = WHITESPACE_RUN_PATTERN.split(value.trim());
      NamedValue currentNamedValue = null;
      if (definitions.length != 2) {
        // ignore unrecognized definition value
        Logger.warn("Invalid variable definition: %s", value);
      } else {
        String label = definitions[0].trim();
        String propName = definitions[1].trim();
        if (label.isEmpty() || propName.isEmpty()) {
          Logger.warn("Invalid variable definition: %s", value);
        } else {
          // A second word like '@other' records a link: name gets the first word and label gets
          // the second without its '@', e.g. 'alias' and 'other'.
          if (propName.charAt(0) == '@') {
            currentNamedValue = new NamedValue();
            currentNamedValue.name = label;
            currentNamedValue.label = propName.substring(1);
          } else {
            RuleProperties properties = new RuleProperties();
            // Tried in the order quoted, color, number, raw; parseRawString always succeeds, so
            // every valid two-word definition yields a NamedValue, and a value such as '#fff' is
            // stored as a color before the number parser is reached.
            if (!parseQuotedString(propName, properties)
                && !parseColor(propName, properties)
                && !parseNumber(propName, properties)) {
              parseRawString(propName, properties);
            }
            currentNamedValue = new NamedValue();
            currentNamedValue.name = label;
            currentNamedValue.options = properties;
          }
        }
      }
      // Stays null only for rejected definitions, which therefore add nothing to sections.
      if (null != currentNamedValue) {
        namedValues.add(currentNamedValue);
      }
    }

    text = text.trim();  // remove the leading and tailing whitespaces

    // Match the style blocks one after another from the start of the text.
    Matcher matcher = STYLE_BLOCK_PATTERN.matcher(text);
    int end = 0;
    // lookingAt only matches at the start of the matcher's region, so each block must begin right
    // where the previous one ended, and the first text that is not a full 'selectors{...}' block
    // ends the loop. Group 1 accepts any character but '{', so whitespace between blocks becomes
    // part of the next selector string and is trimmed per selector.
    while (matcher.lookingAt()) {
      // Remembers where the last well-formed block ended, for the leftover check after the loop.
      end = matcher.end();
      // The finally clause moves the region start to this block's end on every path, including the
      // continue for a block with no valid selectors; without it lookingAt would match the same
      // first block forever.
      try {
        // Note failing to find a group index will cause IndexOutOfBoundsException.
        if (matcher.groupCount() != 2) {
          Logger.warn("Invalid style: %s", matcher.group());
        } else {
          String selectorsString = matcher.group(1);
          String propertiesString = matcher.group(2);
          if (selectorsString == null || propertiesString == null) {
            Logger.warn("Invalid style: %s", matcher.group());
          } else {
            final CharMatcher commaChar = CharMatcher.is(',');
            Preconditions.checkNotNull(commaChar);
            Splitter selectorsSplitter = Splitter.on(commaChar);

            // Comma separated: '.a, .b' gives ['.a', ' .b'], each trimmed and checked against
            // SELECTOR_NAME_PATTERN; '.key:pressed' passes while 'key' or '.1x' is logged and
            // dropped.
            List<String> selectorAttrs = selectorsSplitter.splitToList(selectorsString);
            List<String> selectors = new ArrayList<String>(selectorAttrs.size());
            // Verify selectors are CSS3 compliant.
            for (String selector : selectorAttrs) {
              selector = selector.trim();
              if (SELECTOR_NAME_PATTERN.matcher(selector).matches()) {
                // Collect validated selector.
                selectors.add(selector);
              } else {
                Logger.warn("Invalid selector string: %s", selector);
              }
            }
            // This continue still runs the finally clause, so the region advances past the skipped
            // block.
            if (selectors.isEmpty()) {
              continue;  // ignore the style as early as possible
            }

            // Properties: {PROPERTY_NAME: PROPERTY_VALUE; ...}, please refer to StyleKey.
            final List<StyleRule> localEntries = new ArrayList<StyleRule>();
            final CharMatcher semiColonChar = CharMatcher.is(';');
            Preconditions.checkNotNull(semiColonChar);
            Splitter propertiesSplitter = Splitter.on(semiColonChar);
            // A trailing ';' or two semicolons in a row give a blank piece, which is skipped just
            // below.
            for (String propertyAttr : propertiesSplitter.split(propertiesString)) {
              propertyAttr = propertyAttr.trim();
              if (TextUtils.isEmpty(propertyAttr)) {
                continue;
              }

              final CharMatcher colonChar = CharMatcher.is(':');
              Preconditions.checkNotNull(colonChar);
              Splitter propertySplitter = Splitter.on(colonChar);
              // Exactly one ':' is allowed, so a value that itself contains ':' splits into three
              // or more pieces and the whole property is rejected.
              List<String> property = propertySplitter.splitToList(propertyAttr);
              List<StyleRule> properties;
              if (property.size() != 2) {
                Logger.warn("Invalid property format: %s", propertyAttr);
                properties = Collections.emptyList();
              } else {
                // Name and value are trimmed separately, so 'color : #fff' reads the same as
                // 'color:#fff'.
                String propertyName = property.get(0).trim();
                String propertyValue = property.get(1).trim();

                // Parse NO property name.
                StyleKey propertyNameKey = StyleKey.NONE;

                // Determine property name and control its visibility.
                switch (propertyName.toUpperCase(Locale.US)) {
                  case "ALPHA":
                    propertyNameKey = StyleKey.ALPHA;
                    break;
                  case "ANDROID_ELEVATION":
                    propertyNameKey =
                        selectIfEnabled(StyleKey.ANDROID_ELEVATION, androidElevationEnabled);
                    break;
                  case "BACKGROUND_ALPHA":
                    propertyNameKey = StyleKey.BACKGROUND_ALPHA;
                    break;
                  case "BACKGROUND_COLOR":
                    propertyNameKey = StyleKey.BACKGROUND_COLOR;
                    break;
                  case "BACKGROUND_CORNER_RADIUS":
                    propertyNameKey = StyleKey.BACKGROUND_CORNER_RADIUS;
                    break;
                  case "BACKGROUND_IMAGE_BLUR_MODE":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_BLUR_MODE;
                    break;
                  case "BACKGROUND_IMAGE_BLUR_RADIUS":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_BLUR_RADIUS;
                    break;
                  case "BACKGROUND_IMAGE_HEIGHT":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_HEIGHT;
                    break;
                  case "BACKGROUND_IMAGE_GRAVITY":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_GRAVITY;
                    break;
                  case "BACKGROUND_IMAGE_REF":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_REF;
                    break;
                  case "BACKGROUND_IMAGE_SCALE_MODE":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_SCALE_MODE;
                    break;
                  case "BACKGROUND_IMAGE_TILE_MODE":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_TILE_MODE;
                    break;
                  case "BACKGROUND_IMAGE_WIDTH":
                    propertyNameKey = StyleKey.BACKGROUND_IMAGE_WIDTH;
                    break;
                  case "BACKGROUND_SHAPE":
                    propertyNameKey = StyleKey.BACKGROUND_SHAPE;
                    break;
                  case "COLOR":
                    propertyNameKey = StyleKey.COLOR;
                    break;
                  case "EDGE_COLOR":
                    propertyNameKey = selectIfEnabled(StyleKey.EDGE_COLOR, edgeEnabled);
                    break;
                  case "EDGE_WIDTH":
                    propertyNameKey = selectIfEnabled(StyleKey.EDGE_WIDTH, edgeEnabled);
                    break;
                  case "ELEVATION":
                    propertyNameKey = StyleKey.ELEVATION;
                    break;
                  case "FONT_FAMILY":
                    propertyNameKey = StyleKey.FONT_FAMILY;
                    break;
                  case "GOOGLE_ICON_BACKGROUND_COLOR":
                    propertyNameKey = selectIfEnabled(
                        StyleKey.GOOGLE_ICON_BACKGROUND_COLOR, googleIconBackgroundEnabled);
                    break;
                  case "HINT_ALPHA":
                    propertyNameKey = StyleKey.HINT_ALPHA;
                    break;
                  case "HINT_COLOR":
                    propertyNameKey = StyleKey.HINT_COLOR;
                    break;
                  case "IMAGE_BLUR_MODE":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_BLUR_MODE, imageEnabled);
                    break;
                  case "IMAGE_BLUR_RADIUS":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_BLUR_RADIUS, imageEnabled);
                    break;
                  case "IMAGE_HEIGHT":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_HEIGHT, imageEnabled);
                    break;
                  case "IMAGE_GRAVITY":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_GRAVITY, imageEnabled);
                    break;
                  case "IMAGE_REF":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_REF, imageEnabled);
                    break;
                  case "IMAGE_SCALE_MODE":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_SCALE_MODE, imageEnabled);
                    break;
                  case "IMAGE_TILE_MODE":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_TILE_MODE, imageEnabled);
                    break;
                  case "IMAGE_WIDTH":
                    propertyNameKey = selectIfEnabled(StyleKey.IMAGE_WIDTH, imageEnabled);
                    break;
                  case "PADDING_BOTTOM":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_BOTTOM, paddingEnabled);
                    break;
                  case "PADDING_LEFT":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_LEFT, paddingEnabled);
                    break;
                  case "PADDING_RIGHT":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_RIGHT, paddingEnabled);
                    break;
                  case "PADDING_TOP":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_TOP, paddingEnabled);
                    break;
                  case "PADDING_RATIO_BOTTOM":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_RATIO_BOTTOM, paddingEnabled);
                    break;
                  case "PADDING_RATIO_LEFT":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_RATIO_LEFT, paddingEnabled);
                    break;
                  case "PADDING_RATIO_RIGHT":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_RATIO_RIGHT, paddingEnabled);
                    break;
                  case "PADDING_RATIO_TOP":
                    propertyNameKey = selectIfEnabled(StyleKey.PADDING_RATIO_TOP, paddingEnabled);
                    break;
                  case "SHADOW_COLOR":
                    propertyNameKey = selectIfEnabled(StyleKey.SHADOW_COLOR, shadowColorEnabled);
                    break;
                  case "TEXT_SIZE":
                    propertyNameKey = StyleKey.TEXT_SIZE;
                    break;
                  case "TEXT_STYLE":
                    propertyNameKey = StyleKey.TEXT_STYLE;
                    break;
                  case "TYPEFACE":
                    propertyNameKey = StyleKey.TYPEFACE;
                    break;
                  case "VISIBILITY":
                    propertyNameKey = selectIfEnabled(StyleKey.VISIBILITY, visibilityEnabled);
                    break;
                }

                // Parse and match variable name and property value according to property key.
                // This would help us to choose the correct parser cleanly.
                String referenceName = null;
                // A value counts as a reference only when it is '@' plus at least one character
                // with no whitespace: '@primary' gives 'primary', while '@' alone or '@a b' falls
                // through to the value parsers.
                if (propertyValue.length() >= 2
                    && propertyValue.charAt(0) == '@'
                    && !WHITESPACE_PATTERN.matcher(propertyValue).find()) {
                  referenceName = propertyValue.substring(1);
                }
                if (referenceName != null) {
                  // References skip the ordinal switch below, so a rule is created for the key as
                  // it stands, including NONE.
                  properties = createProperties(selectors, propertyNameKey, null, referenceName);
                } else {
                  boolean parseSuccess = false;
                  RuleProperties properties_ = new RuleProperties();
                  // The value parser is chosen by the position of the key in StyleKey.
                  switch (propertyNameKey.ordinal()) {
                    case 1:
                    case 2:
                    case 8:
                    case 30:
                    case 36:
                    case 50:
                      // Uh, refs that start with '@' are handled above
                      parseSuccess = parseColor(propertyValue, properties_);
                      break;
                    case 3:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                    case 17:
                    case 19:
                    case 20:
                    case 22:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 43:
                    case 44:
                    case 49:
                    case 51:
                      parseSuccess = parseNumber(propertyValue, properties_);
                      break;
                    case 11:
                    case 27:
                    case 42:
                      parseSuccess = parseQuotedString(propertyValue, properties_);
                      break;
                    case 14:
                    case 15:
                    case 16:
                    case 18:
                    case 21:
                    case 28:
                    case 29:
                    case 41:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                      parseSuccess = parseRawString(propertyValue, properties_);
                      break;
                    default:
                      // The continue below moves on to the next property of this block, skipping
                      // the addAll for this one.
                      Logger.warn("Unknown property name: %s", propertyName);
                      // Unknown properties add no entries.
                      continue;
                  }
                  // A bad value drops only this property; the block's other properties are still
                  // kept.
                  if (!parseSuccess) {
                    Logger.warn("Invalid value for %s: %s", propertyName, propertyValue);
                    properties = Collections.emptyList();
                  } else {
                    properties = createProperties(selectors, propertyNameKey, properties_, null);
                  }
                }
              }
              localEntries.addAll(properties);
            }
            // Rules reach the overall list only after every property of the block has been
            // handled.
            styleEntries.addAll(localEntries);
          }
        }
      } finally {
        // Call matcher.region() to add the missing update of the "left anchor" (^ for regex).
        matcher.region(matcher.end(), text.length());
      }
    }  // for each theme style

    // end is still 0 when no block matched, so the whole remaining text is reported; for '.a{x:1}
    // junk' only 'junk' is left and warned about.
    text = text.substring(end).trim();
    if (!text.isEmpty()) {
      Logger.warn("Invalid style: %s", text);
    }

    // entries holds the rules and sections holds the @def values, both as arrays in the order
    // collected.
    Container themeContainer = new Container();
    themeContainer.entries = styleEntries.toArray(new StyleRule[styleEntries.size()]);
    themeContainer.sections = namedValues.toArray(new NamedValue[namedValues.size()]);
    return themeContainer;
  }

  /**
   * Builds one StyleRule per selector for a key, from either parsed value properties or a
   * reference name, and exactly one of the two must be non-null. For selectors ['.a', '.b'] and
   * reference 'primary' it returns two rules, one for each selector.
   */
  private static List<StyleRule> createProperties(
      List<String> selectors,
      StyleKey propertyNameKey,
      RuleProperties properties,
      String referenceName) {
    List<StyleRule> rules;
    // Equal null checks mean both or neither were given, e.g. both null gives true == true; that
    // is logged and yields no rules.
    if ((properties == null) == (referenceName == null)) {
      Logger.error("Invalid propertyValue and/or propertyVariable for propertyName: %d",
          propertyNameKey.getNumber());
      rules = Collections.emptyList();
    } else {
      rules = new ArrayList<StyleRule>(selectors.size());
      for (String key : selectors) {
        // Value rules pass the RuleProperties with a one-element selector array; reference rules
        // pass the reference name and the selector.
        StyleRule property = null != properties
                  ? ThemeHelper.createEntry(propertyNameKey, properties, new String[] {key})
                  : ThemeHelper.createEntryWithValue(propertyNameKey, referenceName, key);
        rules.add(property);
      }
    }
    return rules;
  }

  /**
   * Returns NONE when the flag is off, so the property gets the same key as an unrecognized name.
   */
  private static StyleKey selectIfEnabled(StyleKey propertyName, boolean isEnabled) {
    return isEnabled ? propertyName : StyleKey.NONE;
  }

  /**
   * Stores the result in doubleValue and returns true, or returns false and leaves out_properties
   * untouched when Double.parseDouble rejects the text; '12.5' succeeds and '12px' fails.
   */
  private static boolean parseNumber(String propertyValue, RuleProperties out_properties) {
    double parsedValue;
    try {
      parsedValue = Double.parseDouble(propertyValue);
    } catch (NumberFormatException e) {
      return false;
    }
    out_properties.doubleValue = parsedValue;
    return true;
  }

  /**
   * Rewrites short and RGBA hex forms into ones Color.parseColor accepts, then stores the int in
   * colorValue; any other string, such as '#RRGGBB' or a color name, is passed on unchanged.
   * Returns false without touching out_properties when parsing fails.
   */
  private static boolean parseColor(String propertyValue, RuleProperties out_properties) {
    String colorString = propertyValue;

    // Support "#RRGGBBAA" into "#AARRGGBB".
    if (propertyValue.startsWith("#")) {
      switch (propertyValue.length()) {
        // Expand "#RGB" to "#RRGGBB".
        case 4: {
          char r = propertyValue.charAt(1);
          char g = propertyValue.charAt(2);
          char b = propertyValue.charAt(3);
          // '#abc' becomes '#aabbcc'.
          colorString = new StringBuilder(7)
              .append('#')
              .append(r).append(r)
              .append(g).append(g)
              .append(b).append(b)
              .toString();
        }
        break;

        // Expand "#RGBA" to "#AARRGGBB".
        case 5: {
          char r = propertyValue.charAt(1);
          char g = propertyValue.charAt(2);
          char b = propertyValue.charAt(3);
          char a = propertyValue.charAt(4);
          // Alpha moves to the front: '#abcd' becomes '#ddaabbcc'.
          colorString = new StringBuilder(9)
              .append('#')
              .append(a).append(a)
              .append(r).append(r)
              .append(g).append(g)
              .append(b).append(b)
              .toString();
        } break;

        case 9:
          // Eight hex digits are read as RRGGBBAA: '#11223344' gives alpha '44' and rgb '112233',
          // so the result is '#44112233'.
          String alpha = propertyValue.substring(7);
          String rgb = propertyValue.substring(1, 7);
          colorString = new StringBuilder(1 + alpha.length() + rgb.length())
              .append('#')
              .append(alpha)
              .append(rgb)
              .toString();
          break;

        // Other lengths, such as 7 for '#RRGGBB', are left as given.
        default:
          break;
      }
    }

    int color;
    try {
      // Color.parseColor throws IllegalArgumentException for text it cannot read, which is turned
      // into a false return.
      color = Color.parseColor(colorString);
    } catch (IllegalArgumentException e) {
      return false;
    }
    out_properties.colorValue = color;
    return true;
  }

  /**
   * "An unicode string composited by [a-zA-Z0-9_.-]*"
   * Note the regex pattern already takes the quoted strings into consideration.
   */
  private static boolean parseQuotedString(String propertyValue, RuleProperties out_properties) {
    String string;
    // Trims first, then requires the whole value to be one double-quoted run of letters, digits,
    // '_', '.' or '-': a quoted key_bg.png stores key_bg.png without quotes, an empty pair of
    // quotes stores an empty string, and a quoted value with a space fails.
    Matcher matcher = QUOTED_NAME_PATTERN.matcher(propertyValue.trim());
    if (!matcher.matches() || matcher.groupCount() != 1) {
      return false;
    }

    string = matcher.group(1);
    if (string == null) {
      return false;
    }
    out_properties.stringValue = string;
    return true;
  }

  private static boolean parseRawString(String propertyValue, RuleProperties out_properties) {
    out_properties.stringValue = propertyValue.trim();
    return true;
  }

  /**
   * Strip all the matched ranges within the given pattern out of the given source text.
   * @param text the original source text.
   * @param pattern if the pattern contains matching groups (with parentheses segment),
   *     the contents of the groups will be appended to the end of "tokens".
   * @param tokens the holder where we insert the matched groups into.
   * @return the stripped source text whose text within the matched region will be replaced with
   *     a single whitespace (' ') character.
   */
  private static String stripMatches(String text, Pattern pattern, List<String> tokens) {
    StringBuilder buffer = new StringBuilder(text.length());
    Matcher matcher = pattern.matcher(text);

    int start = 0;
    while (matcher.find()) {
      buffer.append(text.substring(start, matcher.start()));
      buffer.append(" ");

      // Every non-null group of each match is appended in match order; parse collects @def bodies
      // this way and discards the collected comment bodies.
      for (int i = 1; i <= matcher.groupCount(); ++i) {
        String output = matcher.group(i);
        if (output != null) {
          tokens.add(output);
        }
      }

      start = matcher.end();
    }
    // Copies the tail after the last match; with no match at all this is the whole text.
    if (start != text.length()) {
      buffer.append(text.substring(start));
    }
    return buffer.toString();
  }
}

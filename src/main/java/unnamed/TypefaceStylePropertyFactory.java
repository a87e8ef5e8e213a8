/*
 * Turns style rules into a TypefaceProperty for themed views. create looks for a FONT_FAMILY rule
 * first and a TYPEFACE rule second. It returns null when neither is present, so the factory adds
 * nothing. Either path pairs the chosen typeface with bold and italic flags parsed from the
 * TEXT_STYLE rule.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

import java.util.Locale;

public final class TypefaceStylePropertyFactory implements StylePropertyFactory {
   // Parses the '|'-separated text style into Typeface style flags (1 = bold, 2 = italic).
   private static int getTextStyle(SparseArray<ValueHolder<RuleProperties>> properties) {
      // This stays 0 (normal) when there is no TEXT_STYLE rule or its text is empty.
      int textStyle = 0;
      RuleProperties textStyleRule = ThemeHelper.findValue(properties, StyleKeys.StyleKey.TEXT_STYLE);
      if(textStyleRule != null) {
         String text = textStyleRule.stringValue;
         if(!TextUtils.isEmpty(text)) {
            CharMatcher separator = CharMatcher.is('|');
            Preconditions.checkNotNull(separator);
            // Segments are matched case-insensitively and their flags are ORed together.
            // "Bold|Italic" gives 3, which is Typeface.BOLD_ITALIC; "bold|bold" stays 1. Empty
            // segments, as in "bold|", hit the default branch.
            for(String style : Splitter.on(separator).split((CharSequence)textStyleRule.stringValue)) {
               switch(style.toLowerCase(Locale.US)) {
               case "normal":
                  break;
               case "bold":
                  textStyle |= 1;
                  break;
               case "italic":
                  textStyle |= 2;
                  break;
               default:
                  // The warning logs the whole text, not the one unknown segment. Parsing then
                  // goes on with the next segment.
                  Logger.warn("Unknown text style: %s", new Object[]{text});
               }
            }
         }
      }

      return textStyle;
   }

   @Override
   public final StyleProperty create(SparseArray properties) {
      TypefaceProperty typefaceProperty;
      RuleProperties rule;
      // FONT_FAMILY wins whenever present, and any TYPEFACE rule is then ignored.
      if((rule = ThemeHelper.findValue(properties, StyleKeys.StyleKey.FONT_FAMILY)) != null) {
         // The family is created with style NORMAL. Bold and italic travel separately in
         // TypefaceProperty. A null result falls back to Typeface.DEFAULT.
         Typeface typeface = Typeface.create(rule.stringValue, Typeface.NORMAL);
         if(typeface == null) {
            typeface = Typeface.DEFAULT;
         }

         typefaceProperty = new TypefaceProperty(typeface, getTextStyle(properties));
      } else if((rule = ThemeHelper.findValue(properties, StyleKeys.StyleKey.TYPEFACE)) != null) {
         String name = rule.stringValue;
         Typeface typeface;
         // An empty or unrecognised typeface name falls back to Typeface.DEFAULT. Only the
         // unrecognised case is logged.
         if(TextUtils.isEmpty(name)) {
            typeface = Typeface.DEFAULT;
         } else {
            switch(name.toLowerCase(Locale.US)) {
            case "normal":
               typeface = Typeface.DEFAULT;
               break;
            case "sans":
               typeface = Typeface.SANS_SERIF;
               break;
            case "serif":
               typeface = Typeface.SERIF;
               break;
            case "monospace":
               typeface = Typeface.MONOSPACE;
               break;
            default:
               Logger.warn("Unknown typeface: %s", new Object[]{name});
               typeface = Typeface.DEFAULT;
            }
         }

         typefaceProperty = new TypefaceProperty(typeface, getTextStyle(properties));
      } else {
         typefaceProperty = null;
      }

      return typefaceProperty;
   }
}

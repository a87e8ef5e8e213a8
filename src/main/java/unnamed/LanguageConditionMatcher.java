/*
 * Decides whether a conditional XML element applies to one target language. It reads the element's
 * "language" attribute as a '|'-separated list of language tags. An element without the attribute
 * always matches, and an empty attribute is an error. Otherwise the element matches when the
 * target satisfies any one of the listed tags.
 */
package unnamed;

import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.IConditionMatcher;

import java.util.Arrays;

/**
 * Matches conditional XML elements to a specified language.
 */
public final class LanguageConditionMatcher implements IConditionMatcher
{
    /**
     * The target language to match.
     */
    public final LanguageTag targetLanguage;

    public LanguageConditionMatcher(LanguageTag targetLanguage)
    {
        this.targetLanguage = targetLanguage;
    }

    @Override
    public boolean matchCondition(AttributeSet attrs, int index)
    {
        String languages = attrs.getAttributeValue(index);
        // A missing attribute makes the element unconditional.
        if (languages == null)
        {
            return true;
        }

        // An empty value names no language, so it is rejected instead of being treated as never
        // matching.
        if (languages.isEmpty())
        {
            throw new RuntimeException("No languages specified.");
        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('|');
        splitter.setString(languages);

        while (splitter.hasNext())
        {
            String languageString = splitter.next();
            // Each tag is tried in order, and the first one the target satisfies ends the loop
            // with true; for "en|fr-CA" the "en" tag is checked before "fr-CA".
            LanguageTag languageTag = LanguageTag.parse(languageString);
            // Matches when every part given in the parsed tag agrees with the target language.
            if (targetLanguage.language == languageTag.language
                    && (languageTag.script == null || languageTag.script.equals(targetLanguage.script))
                    && (languageTag.region == null || languageTag.region.equals(targetLanguage.region))
                    && (languageTag.variant == null || languageTag.variant.equals(targetLanguage.variant))
                    && (languageTag.layout == null || languageTag.layout.equals(targetLanguage.layout))
                    && (languageTag.extendedLanguages.length == 0
                            || Arrays.asList(targetLanguage.extendedLanguages)
                                    .containsAll(Arrays.asList(languageTag.extendedLanguages)))
                    && (languageTag.extensions.length == 0
                            || Arrays.asList(targetLanguage.extensions)
                                    .containsAll(Arrays.asList(languageTag.extensions)))
                    && (languageTag.privateUseTags.length == 0
                            || Arrays.asList(targetLanguage.privateUseTags)
                                    .containsAll(Arrays.asList(languageTag.privateUseTags))))
            {
                return true;
            }
        }
        // No listed tag matched, so the element is excluded.
        return false;
    }

    @Override
    public String getConditionAttributeName()
    {
        return "language";
    }

    @Override
    public String getConditionCacheKey()
    {
        // Keying on the target tag's text keeps cached results for different target languages
        // apart.
        return targetLanguage.toString();
    }
}

package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IConditionMatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects what keyboard XML is read for (context, language tag, variant) and builds the
 * StatementNodeHandlerManager for it. A language tag adds the "language" condition; without one
 * (the global definitions) no condition applies.
 */
public final class ConfigSource {
    public Context context;
    public LanguageTag languageTag;
    public String variant;

    public ConfigSource setContext(Context context) {
        this.context = context;
        return this;
    }

    /** For definitions that apply to every entry: a context and no language. */
    public ConfigSource setGlobalContext(Context context) {
        return setContext(context);
    }

    public ConfigSource setLanguageTag(LanguageTag languageTag) {
        this.languageTag = languageTag;
        return this;
    }

    public ConfigSource setVariant(String variant) {
        this.variant = variant;
        return this;
    }

    public StatementNodeHandlerManager build() {
        Map<String, IConditionMatcher> conditions = new HashMap<>();
        String suffix = "";
        if (languageTag != null) {
            IConditionMatcher language = new LanguageConditionMatcher(languageTag);
            conditions.put(language.getConditionAttributeName(), language);
            suffix = language.getConditionCacheKey();
        }
        return new StatementNodeHandlerManager(suffix, conditions, null);
    }
}

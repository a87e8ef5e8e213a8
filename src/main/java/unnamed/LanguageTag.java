package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A BCP 47 language tag split into its parts. Parts a tag leaves out are null (arrays are empty);
 * the language is interned, so two tags of one language hold the same string. The keyboard layout
 * is the "k0" key of a "t" extension (e.g. "de-t-k0-qwerty").
 */
public final class LanguageTag {
    public static final String UNDEFINED = "und";
    public static final LanguageTag DEFAULT = parse(UNDEFINED);

    /** The whole tag in its normal form, e.g. "zh-Hant-TW". */
    public final String languageTag;
    public final String language;
    public final String[] extendedLanguages;
    public final String script;
    public final String region;
    public final String variant;
    public final String[] extensions;
    public final String[] privateUseTags;
    public final String layout;
    /** Tags of one group are listed together: the language with its script, if any. */
    public final String languageGroup;

    private LanguageTag(String language, String[] extendedLanguages, String script, String region,
            String variant, String[] extensions, String[] privateUseTags) {
        this.language = language.intern();
        this.extendedLanguages = extendedLanguages;
        this.script = script;
        this.region = region;
        this.variant = variant;
        this.extensions = extensions;
        this.privateUseTags = privateUseTags;
        String foundLayout = null;
        for (String extension : extensions) {
            String[] parts = extension.split("-");
            if (!"t".equals(parts[0])) {
                continue;
            }
            for (int i = 1; i + 1 < parts.length; i++) {
                if ("k0".equals(parts[i])) {
                    foundLayout = parts[i + 1];
                    break;
                }
            }
        }
        this.layout = foundLayout;
        StringBuilder sb = new StringBuilder(language);
        for (String extlang : extendedLanguages) {
            sb.append('-').append(extlang);
        }
        if (script != null) {
            sb.append('-').append(script);
        }
        this.languageGroup = isUndefined(language) ? null : sb.toString();
        if (region != null) {
            sb.append('-').append(region);
        }
        if (variant != null) {
            sb.append('-').append(variant);
        }
        for (String extension : extensions) {
            sb.append('-').append(extension);
        }
        if (privateUseTags.length > 0) {
            sb.append("-x");
            for (String tag : privateUseTags) {
                sb.append('-').append(tag);
            }
        }
        this.languageTag = sb.toString();
    }

    /** Parses a tag; '_' is taken as '-', case is normalized, and an empty tag is undefined. */
    public static LanguageTag parse(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            tag = UNDEFINED;
        }
        String[] subtags = tag.trim().replace('_', '-').split("-");
        int i = 0;
        String language = subtags[i++].toLowerCase(Locale.ROOT);
        if (language.isEmpty()) {
            language = UNDEFINED;
        }
        List<String> extlangs = new ArrayList<>();
        while (i < subtags.length && extlangs.size() < 3 && isAlpha(subtags[i], 3, 3)
                && language.length() <= 3) {
            extlangs.add(subtags[i++].toLowerCase(Locale.ROOT));
        }
        String script = null;
        if (i < subtags.length && isAlpha(subtags[i], 4, 4)) {
            String s = subtags[i++];
            script = s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1).toLowerCase(Locale.ROOT);
        }
        String region = null;
        if (i < subtags.length && (isAlpha(subtags[i], 2, 2) || isDigits(subtags[i], 3))) {
            region = subtags[i++].toUpperCase(Locale.ROOT);
        }
        List<String> variants = new ArrayList<>();
        while (i < subtags.length && isVariant(subtags[i])) {
            variants.add(subtags[i++].toLowerCase(Locale.ROOT));
        }
        List<String> extensions = new ArrayList<>();
        while (i < subtags.length && subtags[i].length() == 1 && !"x".equalsIgnoreCase(subtags[i])) {
            StringBuilder ext = new StringBuilder(subtags[i++].toLowerCase(Locale.ROOT));
            while (i < subtags.length && subtags[i].length() > 1) {
                ext.append('-').append(subtags[i++].toLowerCase(Locale.ROOT));
            }
            extensions.add(ext.toString());
        }
        List<String> privateUse = new ArrayList<>();
        if (i < subtags.length && "x".equalsIgnoreCase(subtags[i])) {
            for (i++; i < subtags.length; i++) {
                privateUse.add(subtags[i].toLowerCase(Locale.ROOT));
            }
        }
        return new LanguageTag(language, extlangs.toArray(new String[0]), script, region,
                variants.isEmpty() ? null : TextUtils.join("-", variants),
                extensions.toArray(new String[0]), privateUse.toArray(new String[0]));
    }

    public static LanguageTag fromString(String tag) {
        return parse(tag);
    }

    public static LanguageTag of(String tag) {
        return parse(tag);
    }

    public static LanguageTag fromLocale(String locale) {
        return parse(locale);
    }

    public static LanguageTag fromLocale(Locale locale) {
        return parse(locale == null ? null : locale.toLanguageTag());
    }

    public static LanguageTag forLocale(Locale locale) {
        return fromLocale(locale);
    }

    public static boolean isUndefined(String language) {
        return TextUtils.isEmpty(language) || UNDEFINED.equals(language);
    }

    public String getTag() {
        return languageTag;
    }

    public Locale toLocale() {
        return Locale.forLanguageTag(languageTag);
    }

    public Locale getLocale() {
        return toLocale();
    }

    public int getLayoutDirection() {
        return TextUtils.getLayoutDirectionFromLocale(toLocale());
    }

    /** The name of this language in the language of the device. */
    public String getDisplayName(Context context) {
        return getDisplayNameIn(context, fromLocale(context.getResources().getConfiguration().locale));
    }

    /** The name of this language in the given language. */
    public String getDisplayNameIn(Context context, LanguageTag displayLanguage) {
        String name = toLocale().getDisplayName(displayLanguage.toLocale());
        return TextUtils.isEmpty(name) ? languageTag : name;
    }

    /**
     * The first of the given tags that this tag matches, or null: a tag matches when its language
     * is this tag's, and its script and region, where it names them, are this tag's too ("zh"
     * matches "zh-CN", "zh-TW" does not).
     */
    public LanguageTag firstMatch(List<LanguageTag> tags) {
        for (LanguageTag tag : tags) {
            if (tag.language.equals(language)
                    && (tag.script == null || tag.script.equals(script))
                    && (tag.region == null || tag.region.equals(region))) {
                return tag;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguageTag && ((LanguageTag) other).languageTag.equals(languageTag);
    }

    @Override
    public int hashCode() {
        return languageTag.hashCode();
    }

    @Override
    public String toString() {
        return languageTag;
    }

    private static boolean isAlpha(String s, int min, int max) {
        if (s.length() < min || s.length() > max) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isDigits(String s, int length) {
        if (s.length() != length) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isVariant(String s) {
        return (s.length() >= 5 && s.length() <= 8)
                || (s.length() == 4 && Character.isDigit(s.charAt(0)));
    }
}

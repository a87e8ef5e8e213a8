package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;
import java.util.Map;

/** Language codes and locales: "zh_CN", "zh-Hans-CN" and the like, read through LanguageTag. */
public final class LanguageCodes {
    private LanguageCodes() {
    }

    /** The locale of a code written with '_' or '-'; an empty code gives the root locale. */
    public static Locale parseLocale(String code) {
        return TextUtils.isEmpty(code) ? Locale.ROOT : LanguageTag.parse(code).toLocale();
    }

    public static Locale toLocale(String code) {
        return parseLocale(code);
    }

    public static Locale localeOf(String code) {
        return parseLocale(code);
    }

    /** The code in BCP 47 form, e.g. "zh_cn" gives "zh-CN". */
    public static String normalize(String code) {
        return TextUtils.isEmpty(code) ? code : LanguageTag.parse(code).toString();
    }

    public static String normalizeCode(String code) {
        return normalize(code);
    }

    /** The language part alone, e.g. "pt-BR" gives "pt". */
    public static String toIsoLanguage(String code) {
        return TextUtils.isEmpty(code) ? code : LanguageTag.parse(code).language;
    }

    /** The script given in the locale, or "" when it gives none. */
    public static String getScript(Locale locale) {
        return locale == null ? "" : locale.getScript();
    }

    /** Whether the two locales are of one language, whatever their regions and scripts. */
    public static boolean sameLanguage(Locale a, Locale b) {
        if (a == null || b == null) {
            return a == b;
        }
        return LanguageTag.fromLocale(a).language.equals(LanguageTag.fromLocale(b).language);
    }

    public static boolean isSameLanguage(Locale a, Locale b) {
        return sameLanguage(a, b);
    }

    /** The language tag of the subtype, from its tag when it has one, else from its locale. */
    public static String fromSubtype(InputMethodSubtype subtype) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(subtype.getLanguageTag())) {
            return subtype.getLanguageTag();
        }
        return normalize(subtype.getLocale());
    }

    /**
     * Whether the separated list names the tag, as a whole or by its language alone: "ja,ko"
     * contains "ko-KR".
     */
    public static boolean contains(LanguageTag tag, String list, String separator) {
        if (tag == null || TextUtils.isEmpty(list)) {
            return false;
        }
        for (String entry : TextUtils.split(list, separator)) {
            String code = entry.trim();
            if (code.isEmpty()) {
                continue;
            }
            LanguageTag listed = LanguageTag.parse(code);
            if (listed.equals(tag) || (listed.toString().equals(listed.language) && listed.language.equals(tag.language))) {
                return true;
            }
        }
        return false;
    }

    /** The name of the language of the code, in the language of the given locale. */
    public static String getDisplayName(String code, Locale displayLocale) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        return parseLocale(code).getDisplayName(displayLocale);
    }

    /** The name the map gives the code, or the one it gives the code's language. */
    public static String getDisplayName(String code, Map<String, String> names) {
        if (TextUtils.isEmpty(code) || names == null) {
            return null;
        }
        String name = names.get(code);
        return TextUtils.isEmpty(name) ? names.get(toIsoLanguage(code)) : name;
    }
}

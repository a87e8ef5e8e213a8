/*
 * Static helpers for theming: builders for style rule and variable messages, resolution of
 * variable references into concrete values, lookup of unconditional property values and the
 * padding derived from them, loading theme packages from assets, app files or a system directory,
 * naming user theme files, zip entry access, language code normalization, sorting of language
 * lists and finding a key's press action. resolveVariables drives the recursive resolveVariable
 * over two maps that both methods change. The padding helpers read values through findFloatValue
 * and findValue. The one instance method, parseState, turns integer state numbers into State
 * values.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.StyleKeys.StyleKey;

/**
 * Miscellaneous helper functions & values for theming.
 */
public final class ThemeHelper implements StateParser {

    /**
     * Builds a rule whose value is given directly, with args as its selectors; createIntEntry,
     * createStringEntry and createDoubleEntry wrap their value in RuleProperties and then call
     * this.
     */
    public static StyleRule createEntry(StyleKey key, RuleProperties value, String ... args) {
        StyleRule entry = new StyleRule();
        entry.type = key;
        entry.properties = value;
        entry.selectors = args;
        return entry;
    }

    public static StyleRule createIntEntry(StyleKey key, int value, String ... args) {
        return createEntry(key, createIntValue(value), args);
    }

    public static StyleRule createStringEntry(StyleKey key, String value, String ... args) {
        RuleProperties props = new RuleProperties();
        props.stringValue = value;
        return createEntry(key, props, args);
    }

    public static StyleRule createDoubleEntry(StyleKey key, double value, String ... args) {
        return createEntry(key, createDoubleValue(value), args);
    }

    /**
     * Unlike createEntry, sets variableRef and leaves properties unset, so the value is named
     * rather than given.
     */
    public static StyleRule createEntryWithValue(StyleKey key, String value, String ... args) {
        StyleRule entry = new StyleRule();
        entry.type = key;
        entry.variableRef = value;
        entry.selectors = args;
        return entry;
    }

    public static RuleProperties createIntValue(int value) {
        RuleProperties props = new RuleProperties();
        props.intValue = value;
        return props;
    }

    public static RuleProperties createDoubleValue(double value) {
        RuleProperties props = new RuleProperties();
        props.doubleValue = value;
        return props;
    }

    /**
     * Stores the value in options; createVariableRef instead stores the referenced name in label,
     * matching the two cases resolveVariables accepts.
     */
    public static NamedValue createVariable(String key, RuleProperties value) {
        NamedValue var = new NamedValue();
        var.name = key;
        var.options = value;
        return var;
    }

    public static NamedValue createVariableRef(String key, String variableRef) {
        NamedValue var = new NamedValue();
        var.name = key;
        var.label = variableRef;
        return var;
    }

    /**
     * Concatenates message objects by merging their serialized bytes into a new object.
     */
    public static Container mergeProtos(Container... objs) {
        // Each object is serialized and merged into the result in argument order, so under
        // protocol buffer merge rules later singular fields override earlier ones and repeated
        // fields are appended.
        Container newObj = new Container();
        for (Container obj : objs) {
            try {
                byte[] binary = Container.toByteArray(obj);
                MessageNano.mergeFrom(newObj, binary, 0, binary.length);
            } catch (InvalidProtocolBufferNanoException e) {
                // A parse failure is rethrown unchecked so callers need not handle it.
                throw new RuntimeException(e);
            }
        }
        return newObj;
    }

    /**
     * Returns a map from variable name to concrete value, following chains of references. Entries
     * with no name, or with both or neither of a value and a reference, are skipped with a
     * warning. Variables whose chain ends in an unknown name or a cycle are left out of the
     * result.
     */
    public static Map<String, RuleProperties> resolveVariables(NamedValue[] inputValues) {
        Map<String, RuleProperties> resolvedMap = new HashMap<>();
        Map<String, String> variableRefMap = new HashMap<>();
        // Create two maps (by name as key):
        // - String variable -> Value value
        // - String variable -> String variable reference
        for (NamedValue variableProp : inputValues) {
            if (TextUtils.isEmpty(variableProp.name)) {
                Logger.warn("Variable name is not set. Ignoring variable entry.");
                continue;
            }
            boolean hasValue = variableProp.options != null;
            boolean hasVariableRef = !TextUtils.isEmpty(variableProp.label);
            if (hasValue == hasVariableRef) {
                Logger.warn(
                        "Set one of value OR variableRef. name:%s, hasValue:%b, hasVariableRef:%b",
                        variableProp.name, hasValue, hasVariableRef);
                continue;
            }
            // A later entry for the same name replaces an earlier one, and the removal keeps a
            // name from sitting in both maps.
            if (hasValue) {
                resolvedMap.put(variableProp.name, variableProp.options);
                variableRefMap.remove(variableProp.name);
            } else {
                variableRefMap.put(variableProp.name, variableProp.label);
                resolvedMap.remove(variableProp.name);
            }
        }
        // Attempt to resolve String variable reference recursively.
        String[] variableKeys = variableRefMap.keySet().toArray(new String[variableRefMap.size()]);
        for (String key : variableKeys) {
            resolveVariable(key, resolvedMap, variableRefMap);
        }
        if (!variableRefMap.isEmpty()) {
            Logger.debug("All variableRef should be resolved here.");
        }
        return resolvedMap;
    }

    /**
     * Resolves one name depth first and reports success. Example: with a->b, b->c and c holding a
     * value, resolving a removes a, then resolves b, which removes b and finds c already resolved,
     * so b and then a receive c's value. For a cycle a->b, b->a, the second visit to a finds no
     * entry because it was already removed, so both fail.
     */
    private static boolean resolveVariable(
            String variable, Map<String, RuleProperties> resolvedMap, Map<String, String> variableRefMap) {
        if (resolvedMap.containsKey(variable)) {
            return true;
        }
        String ref = variableRefMap.get(variable);
        if (ref == null) {
            Logger.debug("variableRef should be in variableRefMap. name: %s", variable);
            return false;
        }
        // Removing the entry before recursing is what stops a cycle from recursing forever.
        variableRefMap.remove(variable);
        if (!resolveVariable(ref, resolvedMap, variableRefMap)) {
            Logger.warn("Invalid variable-ref. name: %s", ref);
            return false;
        }
        RuleProperties value = resolvedMap.get(ref);
        if (value == null) {
            Logger.debug("The variableRef should be resolved here. name: %s", ref);
            return false;
        }
        // The variable now shares the same RuleProperties object as its target.
        resolvedMap.put(variable, value);
        return true;
    }

    /** Returns the value of the first entry without conditions, or null. */
    public static RuleProperties findValue(
            SparseArray<ValueHolder<RuleProperties>> properties, StyleKey key) {
        ValueHolder<RuleProperties> holder = properties.get(key.getNumber());
        if (holder == null) {
            return null;
        }
        // Entries are checked in stored order; an entry with states applies only under those
        // states and is skipped.
        for (StateEntry<RuleProperties> entry : holder.entries) {
            if (entry.states.length == 0) {
                return entry.value;
            }
        }
        return null;
    }

    @Override
    public Object parseState(Object value) {
        // Expects an Integer; numbers State does not know give STATE_INVALID rather than null.
        State state = State.forNumber((Integer) value);
        return (state == null) ? State.STATE_INVALID : state;
    }

    /**
     * Reads the whole asset under theme/ into memory, returns null if it cannot be opened or read,
     * and closes the stream in every case.
     */
    public static byte[] readThemeAsset(AssetManager assets, String path) {
        InputStream in;
        try {
            in = assets.open(THEME_ASSETS_PATH + path);
        } catch (IOException e) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            IoUtils.copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Existence is tested by opening the asset; the stream is closed again at once.
     */
    public static boolean themeAssetExists(AssetManager assets, String path) {
        InputStream in = null;
        try {
            in = assets.open(THEME_ASSETS_PATH + path);
            return in != null;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Chooses the source by prefix. assets: loads metadata only for names starting with
     * theme_package_metadata_, files: opens a zip in the app files directory, and system: opens a
     * zip in the system themes directory. Returns null for an empty spec, an unknown prefix or a
     * failed step.
     */
    public static ThemePackage loadThemePackage(Context context, String packageSpec) {
        ThemePackage themePackage = null;
        if (TextUtils.isEmpty(packageSpec)) {
            return null;
        }
        if (packageSpec.startsWith("assets:")) {
            // 7 is the length of assets:, so assets:theme_package_metadata_x gives
            // theme_package_metadata_x.
            String assetName = packageSpec.substring(7);
            if (!TextUtils.isEmpty(assetName) &&
                    assetName.startsWith("theme_package_metadata_")) {
                SettingsMessage metadata =
                        MetadataStyleSheetPack.readMetadata(context.getAssets(), assetName);
                if (metadata != null) {
                    Resources res = context.getResources();
                    // Even indices hold package specs and the following odd indices hold theme
                    // names; e.g. {a, A, b, B} maps a to A and b to B.
                    String[] packageNameToThemeNameMap = res.getStringArray(
                            R.array.builtin_theme_package_name_to_theme_name_map);
                    // The array holds package name and theme name pairs.
                    if (packageNameToThemeNameMap.length % 2 != 0) {
                        throw new IllegalArgumentException("array size should be multiple of 2.");
                    }
                    Map<String, String> map = new ArrayMap<>(packageNameToThemeNameMap.length / 2);
                    for (int i = 0; i < packageNameToThemeNameMap.length; i += 2) {
                        map.put(packageNameToThemeNameMap[i], packageNameToThemeNameMap[i + 1]);
                    }
                    // The lookup key is the full spec including its assets: prefix; a spec not in
                    // the array gets an empty title.
                    String themeNameResource = map.get(packageSpec);
                    if (themeNameResource == null) {
                        themeNameResource = "";
                    }
                    metadata.title = themeNameResource;
                    themePackage = new MetadataStyleSheetPack(context.getAssets(), metadata);
                }
            }
        } else if (packageSpec.startsWith("files:")) {
            // 6 is the length of files:.
            String fileName = packageSpec.substring(6);
            File file = new File(context.getFilesDir(), fileName);
            themePackage = ZipThemePackage.open(file);
        } else if (packageSpec.startsWith("system:")) {
            String fileName = packageSpec.substring(7);
            File systemDefaultThemesDir = getSystemThemesDir(context);
            if (systemDefaultThemesDir == null) {
                return null;
            }
            themePackage = ZipThemePackage.open(new File(systemDefaultThemesDir, fileName));
        }
        return themePackage;
    }

    private static final String THEME_ASSETS_PATH = "theme/";

    // User theme file.

    // Maximum number of attempts to find an unused user theme file name.
    private static final int MAX_USER_THEME_FILE_COUNT = 100;
    /**
     * Example: at time 1234 ms with attempt 3 this yields
     * user_theme_package_000000000001234_03.zip.
     */
    private static final String USER_THEME_FILE_NAME_PATTERN = "user_theme_" + "package_%015d_%02d.zip";

    /**
     * Returns the first name not yet on disk without creating the file; the clock is read again on
     * each attempt, and null is returned once 100 names are taken.
     */
    public static File createUserThemeFile(Context context) {
        for (int i = 0; i < MAX_USER_THEME_FILE_COUNT; ++i) {
            String fileName = String.format(
                    Locale.US, USER_THEME_FILE_NAME_PATTERN, System.currentTimeMillis(), i);
            File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                return file;
            }
        }
        Logger.error("Failed to generate new user theme file.");
        return null;
    }

    public static File[] getUserThemeFiles(Context context) {
        return listFilesOrEmpty(context.getFilesDir(), new UserThemeFileFilter());
    }

    public static File[] listFilesOrEmpty(File dir, FilenameFilter filter) {
        // listFiles gives null when the path cannot be read or is not a directory; this is logged
        // and turned into an empty array so callers can always iterate.
        File[] array = dir.listFiles(filter);
        if (array != null) {
            return array;
        }
        Logger.error("Cannot read a directory: %s", dir.getAbsolutePath());
        return StateAttrs.emptyArray(File.class);
    }

    /**
     * Returns the configured directory only when the setting is non-empty and names a readable
     * directory; otherwise returns null, logging an error when a path is set but unusable.
     */
    public static File getSystemThemesDir(Context context) {
        File dir = null;
        String dirPath = ComponentSettings.getString(
                context, com.google.android.apps.inputmethod.wear.R.string.system_property_default_themes_dir);
        if (!TextUtils.isEmpty(dirPath)) {
            File tempDir = new File(dirPath);
            // This resource string is used only as the property name in the log message.
            String propertyName = context.getResources().getString(
                    com.google.android.apps.inputmethod.wear.R.string.system_property_default_themes_dir);
            if (!tempDir.isDirectory()) {
                Logger.error(
                        "%s should specify a directory: %s", propertyName, tempDir.getAbsolutePath());
            } else if (!tempDir.canRead()) {
                Logger.error("Cannot read a directory: %s",
                        tempDir.getAbsolutePath());
            } else {
                dir = tempDir;
            }
        }
        return dir;
    }

    /**
     * Create a theme source for .zip under files directory.
     */
    public static KeyboardThemeSpec createFilesThemeSource(Context context, String fileName) {
        // Uses the files: prefix, the same form loadThemePackage accepts for zips in the app files
        // directory.
        return KeyboardThemeSpec.create(context, "files:" + fileName);
    }

    /**
     * Create a theme source for .zip under system_default_themes directory.
     */
    public static KeyboardThemeSpec createSystemThemeSource(Context context, String fileName) {
        return KeyboardThemeSpec.create(context, "system:" + fileName);
    }

    /**
     * Returns {@link ArchiveEntry} of the specified name in a .zip file.
     */
    public static ArchiveEntry openZipEntry(ZipFile zipFile, String entryName) {
        // Returns null when the archive has no such entry; otherwise wraps both the given ZipFile
        // and the entry.
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry == null) {
            return null;
        }
        return new ZipEntryAdapter(zipFile, entry);
    }

    /**
     * Returns {@link ResourceEntry} of the specified path in a .zip file
     */
    public static ResourceEntry openThemeZip(File packageFile, String path) {
        // The archive is opened only to find the entry and is closed in finally, so the result
        // holds the File and the entry, not an open ZipFile; open errors are logged and give null.
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(packageFile);
            ZipEntry entry = zipFile.getEntry(path);
            if (entry != null) {
                return new ResourceEntry(packageFile, entry);
            }
            return null;
        } catch (IOException e) {
            Logger.errorWithException("Failed to operate .zip file", e);
            return null;
        } finally {
            IoUtils.closeQuietly(zipFile);
        }
    }

    /**
     * Each side is a dp value from an unconditional property, 0 if unset, converted to pixels and
     * truncated by the int cast; e.g. at density 2, 4.5 dp gives 9 px and 4.3 dp gives 8.
     */
    public static Rect getPaddingRect(Resources res, SparseArray<ValueHolder<RuleProperties>> properties) {
        Rect rect = new Rect();
        rect.left = (int) getPaddingDimension(res, properties, StyleKey.PADDING_LEFT);
        rect.top = (int) getPaddingDimension(res, properties, StyleKey.PADDING_TOP);
        rect.right = (int) getPaddingDimension(res, properties, StyleKey.PADDING_RIGHT);
        rect.bottom = (int) getPaddingDimension(res, properties, StyleKey.PADDING_BOTTOM);
        return rect;
    }

    /**
     * Gets padding ratio parameters.
     *
     * <p>ratios: {left, top, right, bottom}
     */
    public static RectF getPaddingRatios(SparseArray<ValueHolder<RuleProperties>> properties) {
        // Missing ratios default to 1.0, so computePadding then keeps the base padding unchanged.
        RectF rect = new RectF();
        rect.left = findFloatValue(properties, StyleKey.PADDING_RATIO_LEFT, 1.0f);
        rect.top = findFloatValue(properties, StyleKey.PADDING_RATIO_TOP, 1.0f);
        rect.right = findFloatValue(properties, StyleKey.PADDING_RATIO_RIGHT, 1.0f);
        rect.bottom = findFloatValue(properties, StyleKey.PADDING_RATIO_BOTTOM, 1.0f);
        return rect;
    }

    /** Computes padding from base, offset and ratios. */
    public static Rect computePadding(Rect base, Rect offset, RectF ratios) {
        Rect rect = new Rect();
        // Each side is offset plus base times ratio, truncated toward zero; e.g. base 10, ratio
        // 0.55 and offset 2 give 2 + 5 = 7.
        rect.left = offset.left + (int) (base.left * ratios.left);
        rect.top = offset.top + (int) (base.top * ratios.top);
        rect.right = offset.right + (int) (base.right * ratios.right);
        rect.bottom = offset.bottom + (int) (base.bottom * ratios.bottom);
        return rect;
    }

    private static float getPaddingDimension(
            Resources res, SparseArray<ValueHolder<RuleProperties>> properties, StyleKey key) {
        // An unset side gives 0 dp, which converts to 0 px at any density.
        float value = findFloatValue(properties, key, 0.0f);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                         value, res.getDisplayMetrics());
    }

    private static float findFloatValue(
            SparseArray<ValueHolder<RuleProperties>> properties, StyleKey key, float defaultValue) {
        RuleProperties props = findValue(properties, key);
        if (props != null) {
            // Only doubleValue is read, and it is narrowed to float.
            return (float) props.doubleValue;
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the language code for the given locale.
     */
    public static String getLanguageCode(Locale locale) {
        // Locale.TAIWAN has language zh, so every Chinese locale returns zh whatever its script or
        // country; other languages go through the alias table.
        String lang = locale.getLanguage();

        // For Chinese, both simplified and traditional need to map to the same code.
        if (Locale.TAIWAN.getLanguage().equalsIgnoreCase(lang)) {
            return Locale.TAIWAN.getLanguage();
        }

        return mapLanguageCode(locale);
    }

    /**
     * Returns the normalized language code for the given language tag. Chinese is mapped to
     * either simplified or traditional Chinese.
     */
    public static String getNormalizedLanguage(String tag) {
        String lang;

        // Only zh is split. E.g. zh-Hant gives the traditional tag and zh-Latn the simplified one;
        // with no script, zh-TW gives the traditional tag, while zh and zh-SG give the simplified
        // one.
        Locale l = LanguageCodes.localeOf(tag);

        String language = l.getLanguage();
        if (Locale.TAIWAN.getLanguage().equalsIgnoreCase(language)) {
            String scriptName = LanguageCodes.getScript(l);

            if (!TextUtils.isEmpty(scriptName)) {
                if ("Hant".equalsIgnoreCase(scriptName)) {
                    // Trad chinese specified
                    lang = LanguageTag.forLocale(Locale.TRADITIONAL_CHINESE).toString();
                } else {
                    // Regardless of what the complex script is, could be anything like
                    // Hans or Latn or Cyrillic, give it as simplified chinese
                    lang = LanguageTag.forLocale(Locale.SIMPLIFIED_CHINESE).toString();
                }
            } else {
                // No script is given, so decide by the country.
                String countryName = l.getCountry();
                if (TextUtils.isEmpty(countryName)
                        || "CN".equalsIgnoreCase(countryName)
                        || "SG".equalsIgnoreCase(countryName)) {
                    // If country is empty, then funnel it to the simplified chinese
                    // else handle China and Singapore as simplified ones.
                    lang = LanguageTag.forLocale(Locale.SIMPLIFIED_CHINESE).toString();
                } else {
                    // All other countries are handled as traditional chinese.
                    lang = LanguageTag.forLocale(Locale.TRADITIONAL_CHINESE).toString();
                }
            }
        } else {
            lang = mapLanguageCode(l);
        }

        return lang;
    }

    // Returns the language code of the locale, with some codes replaced by their aliases.
    private static String mapLanguageCode(Locale locale) {
        // A null locale gives an empty string; otherwise five codes are swapped for their aliases,
        // e.g. nb gives no, and any other code is returned as is.
        if (locale == null) {
            return "";
        }
        String code = locale.getLanguage();
        if ("nb".equals(code)) {
            return "no";
        } else if ("in".equals(code)) {
            return "id";
        } else if ("fil".equals(code)) {
            return "tl";
        } else if ("he".equals(code)) {
            return "iw";
        } else if ("ji".equals(code)) {
            return "yi";
        } else {
            return code;
        }
    }

    /**
     * Returns the locale-specific TRANSLATE_LANGUAGE_AUTO_DETECT string or null.
     */
    public static String getAutoDetectLabel(Context context,
            int autoDetectResId, Locale locale) {
        // A null context or locale gives null. The label is first read in the context's own locale
        // and is used as is when the requested locale equals that one.
        if (context == null || locale == null) {
            return null;
        }
        String label = context.getString(autoDetectResId);
        if (!locale.equals(context.getResources().getConfiguration().locale)) {
            Configuration override = new Configuration(context.getResources().getConfiguration());
            override.setLocale(locale);
            // A configuration copy with the requested locale yields a context whose resources
            // resolve in that locale; an empty result keeps the default label.
            Context localizedContext = context.createConfigurationContext(override);
            String localizedLabel = localizedContext.getString(autoDetectResId);
            if (!TextUtils.isEmpty(localizedLabel)) {
                label = localizedLabel;
            }
        }
        return label;
    }

    /**
     * Retrieves and splits the flattened experiment string list for the given
     * key.
     */
    public static List<String> getExperimentValues(int resourceId) {
        // Returns null for an unset or empty value; otherwise splits on commas without trimming,
        // so a, b keeps a leading space on its second item, and the returned list is fixed-size.
        String joined = ExperimentConfigurationManager.INSTANCE.getString(resourceId);
        return TextUtils.isEmpty(joined) ? null : Arrays.asList(joined.split(","));
    }

    /**
     * Returns the same map when it has at most one entry; otherwise builds a new LinkedHashMap
     * with auto first, if present, followed by all entries in the order CollatorEntryComparator
     * gives under the locale's collator.
     */
    public static Map<String, String> sortLanguageMap(Map<String, String> languages,
                                                      Locale locale) {
        if (languages.size() <= 1) {
            // Make no change for empty or no-op cases.
            return languages;
        }
        // The auto-detect entry is always put on top of the list.
        // Other languages are sorted alphabetically.
        Map<String, String> sortedMap = new LinkedHashMap<>(); // To keep insertion order.
        boolean hasAutoDetectLangCode = languages.containsKey("auto");
        if (hasAutoDetectLangCode) {
            sortedMap.put("auto", languages.get("auto"));
        }
        ArrayList<Map.Entry<String, String>> sortList = new ArrayList<>(languages.entrySet());
        Collator collator = Collator.getInstance(locale);
        // Primary strength also ignores accent differences.
        collator.setStrength(Collator.PRIMARY); // primary means case insensitive.
        Collections.sort(sortList, new CollatorEntryComparator(collator));
        // Insert rest of them.
        int size = sortList.size();
        // Putting auto again keeps it in first position, because LinkedHashMap keeps a key's
        // original insertion order when its value is replaced.
        for (int i = 0; i < size; ++i) {
            Map.Entry<String, String> entry = sortList.get(i);
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Find the {@link KeyData} for {@link GestureType#PRESS} action of given key.
     * Return null if there is none.
     */
    public static KeyData findPressAction(
            SoftKeyView key, long timestampUsec, KeyboardLayout layout) {
        // The view id is the key into the layout's entries.
        int keyId = key.getId();
        TimedKeyDefs keyEntry = layout.entries.get(keyId);
        if (keyEntry == null) {
            return null;
        }

        // Picks the key definition that applies at the given microsecond timestamp; null when none
        // applies.
        SoftKeyDef keyDef = keyEntry.at(timestampUsec);
        if (keyDef == null) {
            return null;
        }

        Action action = keyDef.getAction(GestureType.PRESS);
        if (action == null) {
            return null;
        }

        // Only the first KeyData of the press action is returned.
        return action.keyDatas[0];
    }
}

/*
 * Builds the keyboard theme that a theme spec describes and installs it on a context. The
 * constructor does all the work up front. It loads the theme package for the spec's value and
 * collects flavor keys for screen width, orientation and border. It builds an ordered list of
 * resource arrays and derives two cache keys from the same choices. applyToContext then applies
 * those arrays in order. If the context's layout inflater is a TagAwareLayoutInflater, it also
 * hands the inflater a StyledContext built from the package's style sheet, or null when there is
 * none.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KeyboardThemeImpl implements IKeyboardTheme {
   /**
    * Device and border traits of this theme. applyToContext uses them to pick which default style
    * sheet files to merge, and passes them to getStyleSheet.
    */
   public final Set<ThemeProperties.ThemePropertyKey> flavors;
   public final String resourceCacheKey;
   /**
    * Resource arrays in the order they were added. applyToContext applies them in this same order.
    */
   public final List<Integer> resourceIds;
   public final String themeName;
   public final ThemePackage themePackage;
   public final String viewStyleCacheKey;
   public final boolean hasBorder;

   public KeyboardThemeImpl(Context context, KeyboardThemeSpec themeSpec) {
      // Passes false for the third parameter and takes the border flag from the context's key
      // border setting.
      this(context, themeSpec, false, ResourceAttrUtils.isKeyBorderEnabled(context));
   }

   public KeyboardThemeImpl(Context context, KeyboardThemeSpec themeSpec, boolean unused, boolean hasBorderSetting) {
      this.resourceIds = new ArrayList<>();
      this.flavors = new HashSet<>();
      String name;
      // A null or empty value becomes "", so themeName is never null for the equals and isEmpty
      // checks below.
      if(TextUtils.isEmpty(themeSpec.value)) {
         name = "";
      } else {
         name = themeSpec.value;
      }

      this.themeName = name;
      // themePackage can be null. Then settingsMessage is null, the border flag falls back to
      // hasBorderSetting, the material-light array is skipped, and applyToContext builds no style
      // sheet.
      this.themePackage = ThemeHelper.loadThemePackage(context, this.themeName);
      SettingsMessage settingsMessage;
      if(this.themePackage != null) {
         settingsMessage = this.themePackage.getMetadata();
      } else {
         settingsMessage = null;
      }

      // The theme metadata may override the user's key border setting.
      this.hasBorder = settingsMessage != null && settingsMessage.hidden ? settingsMessage.keyBorder : hasBorderSetting;

      this.flavors.add(ThemeProperties.ThemePropertyKey.forNumber(context.getResources().getInteger(R.integer.theme_flavor_for_dpi)));
      int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
      // The width flavors add up: 800 dp adds SW768DP, SW600DP and SW400DP, while 500 dp adds only
      // SW400DP.
      if(smallestScreenWidthDp >= 768) {
         this.flavors.add(ThemeProperties.ThemePropertyKey.SW768DP);
      }

      if(smallestScreenWidthDp >= 600) {
         this.flavors.add(ThemeProperties.ThemePropertyKey.SW600DP);
      }

      if(smallestScreenWidthDp >= 400) {
         this.flavors.add(ThemeProperties.ThemePropertyKey.SW400DP);
      }

      // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The same test picks "_land" or
      // "_port" for the view style key below.
      if(context.getResources().getConfiguration().orientation == 2) {
         this.flavors.add(ThemeProperties.ThemePropertyKey.LANDSCAPE);
      }

      // Each resource array added gets its own suffix, so two themes that load the same arrays
      // share a resource cache key. For example, spec name "light" with a border and a non-empty
      // theme name gives "light_border_stylesheet".
      StringBuilder builder = new StringBuilder();
      builder.append(themeSpec.name);
      // The spec name's array from the product theme map is always the first entry.
      this.resourceIds.add(Integer.valueOf(ResourceAttrUtils.findThemeArrayForKey(context, com.google.android.apps.inputmethod.wear.R.array.product_theme_map, themeSpec.name)));
      if(this.hasBorder) {
         builder.append("_border");
         this.resourceIds.add(Integer.valueOf(ResourceAttrUtils.findThemeArrayForKey(context, com.google.android.apps.inputmethod.wear.R.array.product_bordered_theme_map, themeSpec.name)));
         this.flavors.add(ThemeProperties.ThemePropertyKey.BORDER);
      }

      if(!TextUtils.isEmpty(this.themeName)) {
         builder.append("_stylesheet");
         this.resourceIds.add(Integer.valueOf(R.array.style_sheet_theme));
      }

      String googleBlueDark = context.getString(R.string.pref_entry_additional_keyboard_theme_google_blue_dark);
      String googleBlueLight = context.getString(R.string.pref_entry_additional_keyboard_theme_google_blue_light);
      // This matches either of the two blue theme names from preference strings; both add the same
      // suffix and array.
      if(this.themeName.equals(googleBlueDark) || this.themeName.equals(googleBlueLight)) {
         builder.append("_googleblue");
         this.resourceIds.add(Integer.valueOf(R.array.google_blue_theme));
      }

      if(settingsMessage != null && settingsMessage.required) {
         builder.append("_materiallight");
         this.resourceIds.add(Integer.valueOf(R.array.compat_material_light_theme));
      }

      if(this.themeName.equals(context.getString(R.string.pref_entry_additional_keyboard_theme_material_dark))) {
         builder.append("_materialdark");
         this.resourceIds.add(Integer.valueOf(R.array.compat_material_dark_theme));
      }

      this.resourceCacheKey = builder.toString();
      // The view style key adds the theme name and orientation to the resource key. Continuing the
      // example, theme "t" in portrait gives "light_border_stylesheet_t_port". An empty theme name
      // gives "..._default_port".
      StringBuilder viewStyleKeyBuilder = new StringBuilder(this.resourceCacheKey);
      if(TextUtils.isEmpty(this.themeName)) {
         viewStyleKeyBuilder.append("_default");
      } else {
         viewStyleKeyBuilder.append('_');
         viewStyleKeyBuilder.append(this.themeName);
      }

      if(context.getResources().getConfiguration().orientation == 2) {
         viewStyleKeyBuilder.append("_land");
      } else {
         viewStyleKeyBuilder.append("_port");
      }

      this.viewStyleCacheKey = viewStyleKeyBuilder.toString();
   }

   @Override
   public final String getResourceCacheKey() {
      return this.resourceCacheKey;
   }

   @Override
   public final String getViewStyleCacheKey() {
      return this.viewStyleCacheKey;
   }

   @Override
   public final void applyToContext(Context context) {
      StyledContext styledContext = null;
      // Each resource array is applied to the context in list order.
      for(Integer resourceId : this.resourceIds) {
         ResourceAttrUtils.applyThemeStyles(context, resourceId.intValue());
      }

      Object inflater = context.getSystemService("layout_inflater");
      // styledContext stays null when there is no theme package or getStyleSheet returns null.
      // Assigning it still replaces any style sheet the inflater held before.
      if(inflater instanceof TagAwareLayoutInflater) {
         if(this.themePackage != null) {
            ThemePackage themePackage = this.themePackage;
            Set<ThemeProperties.ThemePropertyKey> flavors = this.flavors;
            List<String> styleSheetFiles = new ArrayList<>();
            // The default sheet always comes first. The border and width variants follow in a
            // fixed order, and only for flavors this theme has.
            styleSheetFiles.add("style_sheet_default.binarypb");
            if(flavors.contains(ThemeProperties.ThemePropertyKey.BORDER)) {
               styleSheetFiles.add("style_sheet_default_border.binarypb");
            }

            if(flavors.contains(ThemeProperties.ThemePropertyKey.SW400DP)) {
               styleSheetFiles.add("style_sheet_default_sw400.binarypb");
            }

            if(flavors.contains(ThemeProperties.ThemePropertyKey.SW600DP)) {
               styleSheetFiles.add("style_sheet_default_sw600.binarypb");
            }

            if(flavors.contains(ThemeProperties.ThemePropertyKey.SW768DP)) {
               styleSheetFiles.add("style_sheet_default_sw768.binarypb");
            }

            // The default asset sheets are merged into a new Container. That result and the
            // flavors go to getStyleSheet, and a null return skips building the StyledContext.
            Container styleSheet = themePackage.getStyleSheet(flavors, MetadataStyleSheetPack.mergeAssets(context.getApplicationContext().getAssets(), styleSheetFiles, new Container()));
            if(styleSheet != null) {
               Resources resources = context.getResources();
               Map<String, RuleProperties> variables = new HashMap<>();
               double density = context.getResources().getDisplayMetrics().density;
               // The screen width in pixels divided by density gives dp. For example, 1080 px at
               // density 2.625 gives about 411.4.
               variables.put("background_image_width", ThemeHelper.createDoubleValue(KeyboardHeightUtils.getScreenWidth(context) / density));
               variables.put("background_image_height", ThemeHelper.createDoubleValue(KeyboardHeightUtils.getKeyboardHeight(context, KeyboardHeightUtils.keyboardParts) / density));
               // These two preview sizes are the raw pixel dimensions, not divided by density.
               variables.put("simplified_preview_background_image_width", ThemeHelper.createDoubleValue((double)context.getResources().getDimensionPixelSize(R.dimen.theme_selector_candidate_width)));
               variables.put("simplified_preview_background_image_height", ThemeHelper.createDoubleValue((double)context.getResources().getDimensionPixelSize(R.dimen.theme_selector_candidate_height)));
               SelectorIndex selectorIndex = SelectorIndex.create(styleSheet, variables);
               // A capacity of 10 holds the nine fixed factories plus the optional nine-patch
               // factory.
               ArrayList factories = new ArrayList(10);
               factories.addAll(Arrays.asList(new StylePropertyFactory[]{new BackgroundShapePropertyFactory(resources), new BackgroundImagePropertyFactory(resources, themePackage), new ContentColorPropertyFactory(), new HintTextColorPropertyFactory(), new TextSizePropertyFactory(resources), new TypefaceStylePropertyFactory(), new ImagePropertyFactory(resources, themePackage), new VisibilityStylePropertyFactory(), new ElevationPropertyFactory(resources)}));
               if(ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.enable_theme_v3_background_nine_patch_image)) {
                  factories.add(new BackgroundNinePatchPropertyFactory(resources, themePackage));
               }

               styledContext = new StyledContext(selectorIndex, factories);
            }
         }

         ((TagAwareLayoutInflater)inflater).styleSheet = styledContext;
      } else if(DebugFlags.enabled) {
         // This is reached only when the inflater is not tag-aware and debug flags are on; it
         // throws with the context in the message. With the flags off, only the resource arrays
         // are applied.
         String contextString = String.valueOf(context);
         int capacity = contextString.length();
         capacity = String.valueOf("Please provide StyledLayoutInflater by: ").length() + capacity;
         StringBuilder message = new StringBuilder(capacity);
         message.append("Please provide StyledLayoutInflater by: ").append(contextString);
         throw new RuntimeException(message.toString());
      }

   }
}

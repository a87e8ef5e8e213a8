/*
 * Computes keyboard sizes in pixels for a set of sections, header and body. Each call first builds
 * a themed context, or takes the application context when the debug flag is set. It then adds the
 * header and body dimension resources for the sections that are present, and scales them by
 * per-part ratios and a user height ratio. The per-part ratios come from an experiment value and
 * are applied only while the user's stored height ratio equals the default. The user height ratio
 * is a system property times an orientation-specific preference, clamped to between 0.5 and 2.0.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.google.android.apps.inputmethod.libs.framework.core.OrientationAwarePreferences;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.Arrays;
import java.util.List;

public final class KeyboardHeightUtils
{
  /**
   * Default section set covering both parts a keyboard height is summed from.
   */
  public static final Layout2.SectionType[] keyboardParts = { Layout2.SectionType.HEADER, Layout2.SectionType.BODY };

  public static int getScreenWidth(Context context) {
    return getThemedContext(context).getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Uses the normal body height and a header multiplier of 1.
   */
  public static int getKeyboardHeight(Context context, Layout2.SectionType[] sections) {
    return computeKeyboardHeight(getThemedContext(context), sections, 1, false);
  }

  /**
   * Same as getKeyboardHeight, but takes the body height resource for more letter rows.
   */
  public static int getKeyboardHeightMoreRows(Context context, Layout2.SectionType[] sections) {
    return computeKeyboardHeight(getThemedContext(context), sections, 1, true);
  }

  /**
   * The header multiplier comes from a theme-dependent integer resource and scales only the header
   * part.
   */
  public static int getThemedKeyboardHeight(Context context, Layout2.SectionType[] sections) {
    Context themedContext = getThemedContext(context);
    int headerMultiplier = themedContext.getResources().getInteger(R.integer.header_height_multiplier_for_theme);
    return computeKeyboardHeight(themedContext, sections, headerMultiplier, false);
  }

  private static int computeKeyboardHeight(Context context, Layout2.SectionType[] sections, int headerMultiplier, boolean increaseBodyHeight) {
    Resources resources = context.getResources();
    List sectionsList = Arrays.asList(sections);
    // A missing section adds 0 rather than failing, so an empty array gives a height of 0.
    int headerHeight = sectionsList.indexOf(Layout2.SectionType.HEADER) != -1 ? resources.getDimensionPixelSize(R.dimen.keyboard_header_height) : 0;
    int bodyHeight = sectionsList.indexOf(Layout2.SectionType.BODY) != -1 ? resources.getDimensionPixelSize(increaseBodyHeight ? R.dimen.keyboard_body_height_more_letter_rows : R.dimen.keyboard_body_height) : 0;

    float headerHeightRatio = getPartHeightRatio(context, Layout2.SectionType.HEADER);
    float bodyHeightRatio = getPartHeightRatio(context, Layout2.SectionType.BODY);
    float userHeightRatio = getUserHeightRatio(context);
    // Only the body is scaled by the user ratio. For example, header 40 with multiplier 1 and
    // ratio 1, and body 201 with user ratio 1.1 and ratio 1, gives 40 + 221.1 = 261.1, which ceil
    // turns into 262.
    return (int)Math.ceil(headerHeight * headerMultiplier * headerHeightRatio + (bodyHeight * userHeightRatio) * bodyHeightRatio);
  }

  public static float getUserHeightRatio(Context context) {
    context = context.getApplicationContext();
    // The product is clamped, so a system property of 1.0 times a preference of 2.5 gives 2.0, and
    // a product of 0.3 gives 0.5.
    return Math.max(0.5F, Math.min(2.0F, ComponentSettings.getFloatProperty(context, R.string.system_property_keyboard_height_ratio) * Preferences.getInstance(context)
      .getFloat(OrientationAwarePreferences.getInstance(context).resolveOrientationKey(context.getResources(), R.string.pref_key_keyboard_height_ratio))));
  }

  public static float getPartHeightRatio(Context context, Layout2.SectionType part) {
    context = context.getApplicationContext();
    // Landscape and a null part always get a ratio of 1, with no experiment applied.
    if ((part == null) || (Environment.isLandscape(context))) {
      return 1.0F;
    }

    int ratioId;
    switch (part) {
       case HEADER:
         ratioId = R.fraction.keyboard_header_height_ratio;
         break;
       case BODY:
         ratioId = R.fraction.keyboard_body_height_ratio;
         break;
       default:
         return 1.0F;
    }
    float experimentRatio = ExperimentConfigurationManager.INSTANCE.getFloat(ratioId);
    // The experiment ratio only applies while the user keeps the default keyboard height.
    if ((experimentRatio != 0.0F) && (experimentRatio != 1.0F)) {
      String defaultRatio = context.getResources().getString(R.string.pref_def_value_keyboard_height_ratio);
      Preferences preferences = Preferences.getInstance(context);
      String previousRatio = preferences.getString(R.string.pref_key_previous_keyboard_height_ratio, "");
      // On the first call, the current orientation-specific ratio, or the default, is saved as the
      // previous ratio. Later calls reuse that saved value, so later preference changes do not
      // affect this check.
      if (TextUtils.isEmpty(previousRatio)) {
        previousRatio = preferences.getString(OrientationAwarePreferences.getInstance(context).resolveOrientationKey(context.getResources(), R.string.pref_key_keyboard_height_ratio), defaultRatio);
        preferences.putString(R.string.pref_key_previous_keyboard_height_ratio, previousRatio);
      }
      if (defaultRatio.equals(previousRatio))
        return experimentRatio;
    }
    return 1.0F;
  }

  private static Context getThemedContext(Context context) {
    if (DebugFlags.useApplicationContext)
    {
      return context.getApplicationContext();
    }

    // The theme resource id 0 is passed to the wrapper, and the application's configuration is
    // then applied as an override, so resources resolve against the application's current
    // configuration rather than the caller's.
    ContextThemeWrapper themedContext = new ContextThemeWrapper(context, 0);
    themedContext.applyOverrideConfiguration(context.getApplicationContext().getResources().getConfiguration());
    return themedContext;
  }
}

/*
 * Turns a soft-key label into spoken content-description text using localized resources. One
 * lazily created shared instance holds the context and locale, and callers must set both before
 * isReady can succeed. isReady then loads the localized Resources once. On first use,
 * getContentDescription builds a label-to-string-id map from a flat resource array. An explicit
 * description always wins; otherwise the label is looked up as given, then in lower case, and
 * otherwise returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.wear.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gets localized content descriptions from default_content_descriptions XML.
 */
public final class ContentDescriptionHelper {

  /**
   * Must be set, together with locale, before any lookup can reach resources; until then labels
   * are returned unchanged.
   */
  public Context context;

  /**
   * Converted with toLocale only when the localized resources are first loaded.
   */
  public LanguageTag locale;

  public SparseArray<Integer> resourceIds;

  /** Cached string resources */
  public Resources resources;

  /** Cached description IDs */
  public Map<String, Integer> descriptionIds;

  public static ContentDescriptionHelper instance;

  /**
   * Creates the shared instance on the first call and returns the same one afterwards.
   */
  public static ContentDescriptionHelper getInstance() {
    if (instance == null) {
      instance = new ContentDescriptionHelper();
    }
    return instance;
  }

  private ContentDescriptionHelper() {
  }

  /**
   * Gets the raw content description of the soft key.
   */
  public final String getContentDescription(String label, String description) {
    String contentDescription;
    // An explicit description is returned untouched, even when the helper is not ready; with both
    // description and label null the result is null.
    if (description != null) {
      contentDescription = description;
    } else if ((label == null) || !isReady()) {
      contentDescription = label;
    } else {
      // The array alternates a key string and a string resource id, so [a, @string/x, b,
      // @string/y] becomes {a->x, b->y}; an odd length would leave a key without an id and is
      // rejected.
      if (descriptionIds == null) {
        TypedArray idArray = resources.obtainTypedArray(R.array.default_content_descriptions);
        if (idArray.length() % 2 != 0) {
          throw new RuntimeException("Invalid length of default_content_descriptions");
        }
        Map<String, Integer> ids = new HashMap<String, Integer>();
        for (int i = 0; i < idArray.length(); i += 2) {
          ids.put(
              idArray.getString(i),
              idArray.getResourceId(i + 1, 0));
        }
        // The TypedArray is released once the map is built; the map then stays cached for the life
        // of the instance.
        idArray.recycle();
        descriptionIds = ids;
      }

      Integer id = descriptionIds.get(label);
      if (id != null) {
        contentDescription = resources.getString(id);
      } else {
        // When only the lower-case form matches, e.g. label A with key a, the found description is
        // wrapped in the upper_case_content_desc format string.
        Integer lowercaseId = descriptionIds.get(label.toLowerCase(Locale.US));
        if (lowercaseId != null) {
          contentDescription = resources.getString(
              R.string.upper_case_content_desc,
              resources.getString(lowercaseId));
        } else {
          contentDescription = label;
        }
      }
    }
    return contentDescription;
  }

  /**
   * Checks if this helper is ready to get the resources.
   */
  public final boolean isReady() {
    // Readiness needs both context and locale; the resources are loaded on the first ready call
    // and kept afterwards, even if locale is later replaced.
    boolean ready = (context != null)
        && (locale != null);
    if (ready) {
      if (resources == null) {
        // Localized resources are loaded only once.
        resources = AppUtils.getLocalizedResources(context, locale.toLocale());
      }
    }
    return ready;
  }
}

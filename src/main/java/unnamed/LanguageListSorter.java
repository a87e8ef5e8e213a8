/*
 * Function applied by Futures.transform to the list of languages. It builds preferences through
 * the owner's buildPreferences and sorts them by title, using the owner's collator-based
 * comparator.
 */
package unnamed;

import android.preference.Preference;

import com.google.common.base.Function;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds the language preferences and sorts them by language name.
 */
final class LanguageListSorter implements Function {

  public final AddLanguageFragment owner;

  LanguageListSorter(AddLanguageFragment owner) {
    this.owner = owner;
  }

  @Override
  public final Object apply(Object value) {
    AddLanguageFragment owner = this.owner;
    List<Preference> preferences = owner.buildPreferences((Collection<LanguageTag>) value);
    Collections.sort(preferences, owner.languageComparator);
    return preferences;
  }
}

package unnamed;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.preference.widget.KeyboardLayoutListPreference;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts (input method entries) of one language, opened from a {@link LanguagePreference}:
 * their previews in a {@link KeyboardLayoutListPreference}, the enabled ones selected; selecting or
 * unselecting one enables or disables it at once.
 */
public final class LanguageLayoutFragment extends PreferenceFragment
    implements Preference.OnPreferenceChangeListener {
  public IInputMethodEntryManager entryManager;
  public LanguageTag languageTag;
  public KeyboardLayoutListPreference layouts;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    entryManager = InputMethodEntryManagerFactory.getInstance(getActivity());
    languageTag = LanguageTag.fromString(
        getArguments().getString(LanguagePreference.EXTRA_LANGUAGE_TAG));
    layouts = new KeyboardLayoutListPreference(getActivity());
    layouts.setLayoutResource(R.layout.preference_keyboard_layout_list);
    // The language's entries were loaded before this screen opened.
    layouts.entries.addAll(Futures.getUnchecked(entryManager.getInputMethodEntries(languageTag)));
    for (IInputMethodEntry entry : layouts.entries) {
      if (entryManager.isInputMethodEntryEnabled(entry)) {
        layouts.selectedEntries.add(entry);
      }
    }
    layouts.setOnPreferenceChangeListener(this);
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
    screen.addPreference(layouts);
    setPreferenceScreen(screen);
  }

  /** A layout was tapped (before the list marks the change): it is enabled or disabled. */
  @Override
  public boolean onPreferenceChange(Preference preference, Object tappedEntry) {
    List<IInputMethodEntry> selected = new ArrayList<>(layouts.selectedEntries);
    if (!selected.remove(tappedEntry)) {
      selected.add((IInputMethodEntry) tappedEntry);
    }
    entryManager.changeEnabledInputMethodEntries(languageTag, selected);
    return true;
  }
}

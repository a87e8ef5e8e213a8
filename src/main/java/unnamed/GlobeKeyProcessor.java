/*
 * Decides, from preferences and whether the entry manager has other switchable entries, whether
 * the globe key is shown and whether it switches to other input methods. It also links the related
 * settings on a preference screen to each other.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.libs.framework.core.IGlobeKeyProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.wear.R;

public final class GlobeKeyProcessor implements IGlobeKeyProcessor {
  public final Context context;
  public final IInputMethodEntryManager entryManager;

  public GlobeKeyProcessor(Context context, IInputMethodEntryManager entryManager) {
    this.context = context;
    this.entryManager = entryManager;
  }

  @Override
  public boolean shouldShowGlobeKey() {
    final Preferences prefs = Preferences.getInstance(context);
    final boolean hasOtherImes = entryManager.hasOtherSwitchableEntries();
    final boolean showEnglishKeyboard = prefs.getBoolean(R.string.pref_key_show_english_keyboard,
        true);
    // The key is shown only when these three conditions hold. First, there is something to switch
    // to: another entry, or the English keyboard option on (default true). Second, the
    // language-switch-key preference is on (default true). Third, no emoji switch key is shown.
    // For example, with no other entries and the English option off, the result is false.
    return (hasOtherImes || showEnglishKeyboard)
        && prefs.getBoolean(R.string.pref_key_show_language_switch_key, true)
        && !KeyboardStateUtils.shouldShowEmojiSwitchKey(context)
        ;
  }

  @Override
  public boolean shouldSwitchToOtherImes() {
    // In desk mode the key never switches to other input methods.
    if (Environment.isDeskMode(context)) {
      return false;
    }
    final Preferences prefs = Preferences.getInstance(context);
    // With other entries present, switching happens when the English keyboard is off or
    // switch_to_other_imes is explicitly on (default false).
    return entryManager.hasOtherSwitchableEntries()
        && (!prefs.getBoolean(R.string.pref_key_show_english_keyboard, true)
            || prefs.getBoolean(R.string.pref_key_switch_to_other_imes, false));
  }

  @Override
  public void initializePreferenceItems(PreferenceScreen screen, int imeOptions) {
    // Here showEnglishKeyboard only records whether that preference exists on this screen, not its
    // stored value.
    boolean showEnglishKeyboard = screen.findPreference(
        context.getString(R.string.pref_key_show_english_keyboard)) != null;
    // With other entries, the switch-to-other-imes item is tied to the show-English item. Without
    // other entries, the switch-to-other-imes item is passed to ensurePreference instead, and the
    // language-switch-key item is tied to show-English.
    if (entryManager.hasOtherSwitchableEntries()) {
      if (showEnglishKeyboard) {
        ConfirmationDialog.hidePreferenceWhen(context, screen,
            R.string.pref_key_switch_to_other_imes,
            R.string.pref_key_show_english_keyboard);
      }
    } else {
      ConfirmationDialog.ensurePreference(context, screen, imeOptions,
          R.string.pref_key_switch_to_other_imes);
      if (showEnglishKeyboard) {
        ConfirmationDialog.hidePreferenceWhen(context, screen,
            R.string.pref_key_show_language_switch_key,
            R.string.pref_key_show_english_keyboard);
      }
    }
  }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.wear.R;

/**
 * A keyboard theme: the base theme it builds on and the additional theme laid over it, empty for
 * the base theme alone, else a built-in theme name or a "files:"/"system:" theme file. The
 * current theme is the one stored in the preferences.
 */
public final class KeyboardThemeSpec {
    public final String name;
    public final String value;

    public KeyboardThemeSpec(String name, String value) {
        this.name = name == null ? "" : name;
        this.value = value == null ? "" : value;
    }

    /** The theme the preferences hold; the base theme alone when none is stored. */
    public static KeyboardThemeSpec getCurrent(Context context) {
        Preferences preferences = Preferences.get(context);
        return new KeyboardThemeSpec(
                preferences.getString(R.string.pref_key_keyboard_theme,
                        context.getString(R.string.pref_entry_base_keyboard_theme)),
                preferences.getString(R.string.pref_key_additional_keyboard_theme, ""));
    }

    /** The theme with the given additional theme over the base theme. */
    public static KeyboardThemeSpec create(Context context, String value) {
        return new KeyboardThemeSpec(
                context.getString(R.string.pref_entry_base_keyboard_theme), value);
    }

    /** Makes this the current theme. */
    public void apply(Preferences preferences) {
        preferences.putString(R.string.pref_key_keyboard_theme, name);
        preferences.putString(R.string.pref_key_additional_keyboard_theme, value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyboardThemeSpec)) {
            return false;
        }
        KeyboardThemeSpec other = (KeyboardThemeSpec) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return name + "/" + value;
    }
}

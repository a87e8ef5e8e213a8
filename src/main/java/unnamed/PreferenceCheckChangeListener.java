package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.widget.CompoundButton;

import com.google.android.apps.inputmethod.libs.framework.firstrun.PreferenceCheckBox;

/**
 * Writes each checked change of a first-run PreferenceCheckBox to the preference named by its key.
 */
public final class PreferenceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final PreferenceCheckBox checkBox;

  public PreferenceCheckChangeListener(PreferenceCheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Preferences.getInstance(checkBox.getContext())
        .putBoolean(PreferenceCheckBox.getPrefKey(checkBox), isChecked);
  }
}

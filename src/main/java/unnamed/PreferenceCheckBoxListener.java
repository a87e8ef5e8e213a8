/*
 * Writes each checked-state change of the checkbox straight into preferences under the checkbox's
 * preference key, so the stored boolean follows the latest toggle; the buttonView argument is not
 * used.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.widget.CompoundButton;

import com.google.android.apps.inputmethod.libs.framework.core.PreferenceCheckBox;

/**
 * Listener implementation handles the OnCheckedChange events from CheckBoxes.
 */
public final class PreferenceCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

  public final PreferenceCheckBox checkBox;

  public PreferenceCheckBoxListener(PreferenceCheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Preferences.getInstance(checkBox.getContext()).putBoolean(checkBox.prefKey, isChecked);
  }
}

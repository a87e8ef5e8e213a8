/*
 * Toggles a secondary language when its row is clicked, capped by the preference's maximum.
 * Checking or unchecking updates selectedCount, adds or removes the entry's language tag and
 * forwards the new list. The row's checked state is then recorded by position.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.framework.preference.widget.MultilingualSettingPreference;
import com.google.android.apps.inputmethod.wear.R;

public final class MultilingualItemClickListener implements AdapterView.OnItemClickListener {
    public final MultilingualSettingPreference preference;

    public MultilingualItemClickListener(MultilingualSettingPreference multilingualSettingPreference) {
        this.preference = multilingualSettingPreference;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.language_checkbox);
        // position indexes both multilingualEntries and checkedStates, so both must match the list
        // rows.
        if (checkBox.isChecked()) {
            checkBox.toggle();
            this.preference.selectedCount = this.preference.selectedCount - 1;
            this.preference.selectedLanguages.remove(this.preference.multilingualEntries[position].getImeLanguageTag());
            MultilingualSettingPreference.forwardChange(this.preference, this.preference.selectedLanguages);
            // enabledLanguages is pointed at the same list object as selectedLanguages, not at a
            // copy.
            this.preference.enabledLanguages = this.preference.selectedLanguages;
        } else if (this.preference.selectedCount + 1 > this.preference.maxSecondaryLanguages) {
            Resources res = this.preference.getContext().getResources();
            Toast.makeText(this.preference.getContext(), String.format(res.getString(R.string.setting_multilingual_alert_text), new Object[]{Integer.valueOf(this.preference.maxSecondaryLanguages)}), Toast.LENGTH_SHORT).show();
        } else {
            checkBox.toggle();
            this.preference.selectedCount = this.preference.selectedCount + 1;
            this.preference.selectedLanguages.add(this.preference.multilingualEntries[position].getImeLanguageTag());
            MultilingualSettingPreference.forwardChange(this.preference, this.preference.selectedLanguages);
            this.preference.enabledLanguages = this.preference.selectedLanguages;
        }
        // Runs on every path, so a refused check stores false.
        this.preference.checkedStates[position] = checkBox.isChecked();
    }
}

/*
 * Turns multilingual typing on or off from the enable switch. When on, the saved selection is
 * forwarded and the language list is shown. When off, an empty list is forwarded and the language
 * list is hidden, while selectedLanguages is kept for the next time the switch is turned on.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.preference.widget.MultilingualSettingPreference;

import java.util.Collections;

public final class MultilingualToggleClickListener implements View.OnClickListener {
    public final MultilingualSettingPreference preference;

    public MultilingualToggleClickListener(MultilingualSettingPreference multilingualSettingPreference) {
        this.preference = multilingualSettingPreference;
    }

    @Override
    public final void onClick(View view) {
        // With no entries the click does nothing, not even a toggle.
        if (this.preference.multilingualEntries.length != 0) {
            boolean switchState = false;
            if (this.preference.enableSwitch != null) {
                this.preference.enableSwitch.toggle();
                // A missing switch leaves the state false, so the click acts as turning off.
                switchState = this.preference.enableSwitch.isChecked();
            }
            this.preference.updateSummary(switchState);
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.preference.listView.setVisibility(switchState ? 0 : 8);
            if (switchState) {
                MultilingualSettingPreference.forwardChange(this.preference, this.preference.selectedLanguages);
                this.preference.enabledLanguages = this.preference.selectedLanguages;
            } else {
                MultilingualSettingPreference.forwardChange(this.preference, Collections.emptyList());
                this.preference.enabledLanguages = Collections.emptyList();
            }
            EventReporters.instance.report(ImeLogEvent.LANGUAGE_SELECTION_UI_ACTION, Integer.valueOf(8));
        }
    }
}

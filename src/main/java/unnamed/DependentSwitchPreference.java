/*
 * A switch that appears off while its dependency disables it and shows its stored value again once
 * enabled, without changing that stored value.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

public final class DependentSwitchPreference extends RefreshableSwitchPreference {
    public DependentSwitchPreference(Context context) {
        super(context);
    }

    @Override
    public final void onDependencyChanged(Preference dependency, boolean disableDependent) {
        super.onDependencyChanged(dependency, disableDependent);
        boolean switchPersistent = isPersistent();
        // Read before persistence is changed; this is false if nothing was stored.
        boolean defaultValue = getPersistedBoolean(false);
        // Persistence is turned off so the setChecked calls below change only what is shown, and
        // then it is restored to its earlier setting.
        setPersistent(false);
        if (disableDependent) {
            setChecked(false);
        } else {
            setChecked(defaultValue);
        }
        setPersistent(switchPersistent);
    }
}

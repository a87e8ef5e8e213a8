/*
 * A switch preference that, like the checkbox variant, routes hide and show to a helper created
 * and attached in init. The helper is null until init runs, so init must come first.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;

public class RefreshableSwitchPreference extends SwitchPreference implements AbstractSettingsActivity.IPreferenceRefreshController {
    public Context mContext;
    public PreferenceScreenHelper mPreferenceScreenHelper;

    public RefreshableSwitchPreference(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init(PreferenceScreen preferenceScreen, int enableId, int disableId) {
        // Replaces any helper left from an earlier init call.
        this.mPreferenceScreenHelper = new PreferenceScreenHelper(this.mContext);
        this.mPreferenceScreenHelper.attach(preferenceScreen, enableId, disableId);
    }

    @Override
    public void hide() {
        this.mPreferenceScreenHelper.hide();
    }

    @Override
    public void show() {
        this.mPreferenceScreenHelper.show();
    }
}

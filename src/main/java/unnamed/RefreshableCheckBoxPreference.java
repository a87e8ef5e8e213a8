/*
 * A checkbox preference that routes its hide and show calls to a helper, which init attaches to a
 * preference screen. Every constructor keeps the context for building that helper. init must run
 * before hide or show, because the helper field is null until then. Each init call builds and
 * attaches a new helper in place of the old one.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;

public class RefreshableCheckBoxPreference extends CheckBoxPreference implements AbstractSettingsActivity.IPreferenceRefreshController {
    public Context mContext;
    public PreferenceScreenHelper mPreferenceScreenHelper;

    public RefreshableCheckBoxPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.mContext = context;
    }

    public RefreshableCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public RefreshableCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RefreshableCheckBoxPreference(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init(PreferenceScreen preferenceScreen, int enableId, int disableId) {
        // enableId and disableId are passed straight to the helper's attach call.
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

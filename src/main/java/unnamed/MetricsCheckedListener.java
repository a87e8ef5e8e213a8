package unnamed;

import android.widget.CompoundButton;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.firstrun.UserMetricsView;
import com.google.android.inputmethod.pinyin.R;

/** Stores the usage statistics choice of the first-run page in its preference. */
public final class MetricsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UserMetricsView view;

    public MetricsCheckedListener(UserMetricsView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Preferences.getInstance(view.getContext())
                .putBoolean(R.string.pref_key_enable_user_metrics, isChecked);
    }
}

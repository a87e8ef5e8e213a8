/*
 * Preference whose created view takes the contentDescription field as its accessibility
 * description, so the field has to be set before the view is created.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public final class LanguageGroupPreference extends Preference {
    public String contentDescription;

    public LanguageGroupPreference(Context context) {
        super(context);
    }

    @Override
    protected final View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Null or empty leaves the view's default description untouched.
        if (!TextUtils.isEmpty(this.contentDescription)) {
            view.setContentDescription(this.contentDescription);
        }
        return view;
    }
}

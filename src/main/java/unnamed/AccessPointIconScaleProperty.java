/*
 * A float property that lets animators scale an access point panel item by setting the same X and
 * Y scale on its icon wrapper child; reading it returns the X scale only.
 */
package unnamed;

import android.util.FloatProperty;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

public final class AccessPointIconScaleProperty extends FloatProperty {
    public AccessPointIconScaleProperty(String name) {
        super(name);
    }

    @Override
    public final void setValue(Object object, float value) {
        // The target must be a View that contains the icon wrapper id, or the cast or the lookup
        // fails.
        View view = (View) object;
        view.findViewById(R.id.access_point_panel_icon_wrapper).setScaleX(value);
        view.findViewById(R.id.access_point_panel_icon_wrapper).setScaleY(value);
    }

    @Override
    public final Object get(Object obj) {
        return Float.valueOf(((View) obj).findViewById(R.id.access_point_panel_icon_wrapper).getScaleX());
    }
}

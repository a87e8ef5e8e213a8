package unnamed;

import android.util.FloatProperty;
import android.view.View;

/** Scales a view evenly on both axes, for the access point animators. */
public final class ScaleFloatProperty extends FloatProperty<View> {
    public ScaleFloatProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(View view, float value) {
        view.setScaleX(value);
        view.setScaleY(value);
    }

    @Override
    public Float get(View view) {
        return view.getScaleX();
    }
}

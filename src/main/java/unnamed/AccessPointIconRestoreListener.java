package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

public final class AccessPointIconRestoreListener implements View.OnLayoutChangeListener {
    public AccessPointIconRestoreListener(AccessPointsPanel accessPointsPanel) {
        this.panel = accessPointsPanel;
    }

    public final AccessPointsPanel panel;

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        if (panel.startPositions.containsKey(v)) {
            v.setTranslationX(i5 - i + v.getTranslationX());
        }
        v.removeOnLayoutChangeListener(this);
    }
}

package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;

final class ClearRunnable implements Runnable {

    public final AccessPointsViewHelper helper;

    /**
     * @param helper The {@link AccessPointsViewHelper} whose drag handler is cleared.
     */
    ClearRunnable(AccessPointsViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.dragHandler = null;
    }
}

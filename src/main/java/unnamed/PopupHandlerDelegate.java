package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * The delegate for receiving {@link PopupSoftKeyboardHandler.Delegate} events.
 */
public final class PopupHandlerDelegate implements PopupSoftKeyboardHandler.Delegate {

    public final AccessPointsViewHelper helper;
    public final AccessPointsViewHelper.Delegate delegate;

    /**
     * Initializes a new instance of the {@link PopupHandlerDelegate} class.
     * @param helper The helper to the access point view.
     * @param delegate The delegate to send {@link AccessPointsViewHelper.Delegate} events.
     */
    public PopupHandlerDelegate(AccessPointsViewHelper helper, AccessPointsViewHelper.Delegate delegate) {
        this.helper = helper;
        this.delegate = delegate;
    }

    @Override
    public final void onKeyboardViewCreated(SoftKeyboardView softKeyboardView) {
    }

    @Override
    public final void dispatchSoftKeyEvent(PooledKeyEvent pooledKeyEvent) {
        this.delegate.dispatchSoftKeyEvent(pooledKeyEvent);
    }

    @Override
  public final void onKeyboardViewDiscarded() {
        helper.softKeyboardView = null;
        helper.accessPointsPanel = null;
    }
}

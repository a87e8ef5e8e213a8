package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;

/**
 * The delegate class for receiving {@link AccessPointDragHandler.Delegate} dragging events.
 */
public final class DragDelegate implements AccessPointDragHandler.Delegate {

    public final AccessPointsViewHelper.Delegate delegate;

    /**
     * Initializes a new instance of the {@link DragDelegate} class.
     * @param delegate The {@link AccessPointsViewHelper.Delegate} view delegate.
     */
    public DragDelegate(AccessPointsViewHelper.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void updateAccessPointOrder(String accessPointId, int nextZeroBasedIndex) {
        this.delegate.updateAccessPointOrder(accessPointId, nextZeroBasedIndex);
    }

    @Override
    public final boolean isAccessPointOpened(String accessPointId) {
        return this.delegate.isAccessPointOpened(accessPointId);
    }
}

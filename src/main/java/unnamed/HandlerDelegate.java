/*
 * Gives one motion-event handler its link to the shared MotionEventDispatcher. Events the handler
 * fires go to the dispatcher's keyboard delegate. The getters read the dispatcher's definitions,
 * active flag and last finger-up time. declareTargetHandler lets the wrapped handler claim the
 * current touch sequence.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;

final class HandlerDelegate implements IMotionEventHandlerDelegate {
    public final MotionEventDispatcher owner;
    public IMotionEventHandler handler;

    public HandlerDelegate(MotionEventDispatcher owner, IMotionEventHandler handler) {
        super();
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void fireEvent(PooledKeyEvent event) {
        owner.delegate.dispatchSoftKeyEvent(event);
    }

    @Override
    public final void declareTargetHandler() {
        MotionEventDispatcher dispatcher = this.owner;
        IMotionEventHandler newHandler = this.handler;

        // Only the first claim within an active touch sequence wins; later claims are ignored
        // until the dispatcher clears activeHandler at UP, CANCEL, HOVER_EXIT or reset.
        if (dispatcher.touchSequenceActive && dispatcher.activeHandler == null) {
            dispatcher.activeHandler = newHandler;
            for (int i = 0; i < dispatcher.handlers.length; i++) {
                IMotionEventHandler handler = dispatcher.getHandler(i);
                // Every other enabled handler is reset so it drops state built from the shared
                // events. getHandler may create an enabled handler here for the first time.
                if (handler != null && handler != newHandler) {
                    handler.reset();
                }
            }
        }
    }

    @Override
    public final KeyboardOptions getKeyboardDef() {
        return owner.keyboardDef;
    }

    @Override
    public final Layout2 getKeyboardViewDef() {
        return owner.keyboardViewDef;
    }

    @Override
    public final IKeyboard getKeyboard() {
        return owner.keyboard;
    }

    @Override
    public final View getKeyboardArea() {
        return owner.delegate.getKeyboardArea();
    }

    @Override
    public final IPopupViewManager getPopupViewManager() {
        return owner.delegate.getPopupViewManager();
    }

    @Override
    public final boolean isActive() {
        return owner.active;
    }

    @Override
    public final long getLatestFingerUpTime() {
        // Set by the dispatcher on each UP or POINTER_UP event.
        return owner.latestFingerUpTime;
    }

    @Override
    public final Metrics getMetrics() {
        return owner.delegate.getMetrics();
    }
}

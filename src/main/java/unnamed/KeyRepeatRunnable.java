/*
 * Drives key auto-repeat for a TV motion event handler. Each run fires the pending action again
 * and re-posts the handler's long-press runnable after the current key's repeat interval, then
 * records in longPressScheduled whether that post was made.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.TVMotionEventHandler;

public final class KeyRepeatRunnable implements Runnable {
    public final TVMotionEventHandler handler;

    public KeyRepeatRunnable(TVMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        boolean scheduled = true;
        TVMotionEventHandler owner = this.handler;
        TVMotionEventHandler current = this.handler;
        // Repeating stops when there is no pending action or the action is not repeatable, and the
        // flag is then cleared so the handler knows no follow-up is queued.
        if (current.pendingActionDef == null || !current.pendingActionDef.repeatable) {
            scheduled = false;
        } else {
            current.invokeActionDef(current.pendingActionDef);
            SoftKeyDef softKeyDef = current.getCurrentSoftKeyDef();
            if (softKeyDef != null) {
                current.mainHandler.postDelayed(current.longPressRunnable, softKeyDef.touchActionRepeatInterval);
            } else {
                scheduled = false;
            }
        }
        owner.longPressScheduled = scheduled;
    }
}

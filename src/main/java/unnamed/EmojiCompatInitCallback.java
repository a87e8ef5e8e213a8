/*
 * Reports how emoji-compat initialization ended, both to the manager's listeners and to the event
 * reporter. reset logs event value 0, calls onInitialized on each listener and, if a start time
 * was recorded, logs the elapsed time. onFailure logs value 1, passes the Throwable to each
 * listener's onFailed, clears the start time and logs a message. Both paths walk the listeners
 * while holding the lock on the listeners map.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

import java.util.Iterator;

public final class EmojiCompatInitCallback extends BaseCallback {
    public final EmojiCompatManager compatManager;

    public EmojiCompatInitCallback(EmojiCompatManager compatManager) {
        this.compatManager = compatManager;
    }

    @Override
    public final void reset() {
        super.reset();
        // report
        EventReporters.instance.logEvent(ImeLogEvent.EMOJI_COMPAT_INITIALIZATION, Integer.valueOf(0));

        // notify every listeners
        synchronized (this.compatManager.listeners) {
            Iterator<EmojiCompatManager.Listener> iterator = this.compatManager.listeners.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onInitialized();
            }
        }

        // calc using time
        if (this.compatManager.initializationStartTime > 0L) {
            long currentTime = SystemClock.elapsedRealtime();
            EventReporters.instance.logTiming(InputConnectionCall.EMOJI_COMPAT_INITIALIZATION, currentTime - this.compatManager.initializationStartTime);
            this.compatManager.initializationStartTime = 0L;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        // report
        EventReporters.instance.logEvent(ImeLogEvent.EMOJI_COMPAT_INITIALIZATION, Integer.valueOf(1));

        // notify failure to every listeners
        synchronized (this.compatManager.listeners) {
            Iterator<EmojiCompatManager.Listener> iterator = this.compatManager.listeners.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onFailed(throwable);
            }
        }

        this.compatManager.initializationStartTime = 0L;
        Logger.logMessage("EmojiCompat failed its initialization");
    }

}

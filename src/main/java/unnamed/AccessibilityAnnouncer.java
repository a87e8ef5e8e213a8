package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Locale;

/**
 * Speaks texts to the user through the accessibility service, and tells the keyboard whether
 * accessibility, touch exploration and animations are on.
 */
public final class AccessibilityAnnouncer
        implements AccessibilityManager.AccessibilityStateChangeListener,
        AccessibilityManager.TouchExplorationStateChangeListener {
    private static AccessibilityAnnouncer instance;

    public final Context context;
    public final AccessibilityManager accessibilityManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean accessibilityEnabled;
    public boolean touchExplorationEnabled;
    public final boolean animationsDisabled;
    /** The language content descriptions are spoken in; null for the system language. */
    public Locale locale;

    private AccessibilityAnnouncer(Context context) {
        this.context = context;
        accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            accessibilityEnabled = accessibilityManager.isEnabled();
            touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
            accessibilityManager.addAccessibilityStateChangeListener(this);
            accessibilityManager.addTouchExplorationStateChangeListener(this);
        }
        animationsDisabled = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    public static synchronized AccessibilityAnnouncer getInstance(Context context) {
        if (instance == null) {
            instance = new AccessibilityAnnouncer(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void initialize(Context context) {
        getInstance(context);
    }

    /** Lets the view be found by touch exploration. */
    public static void attachTo(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        accessibilityEnabled = enabled;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        touchExplorationEnabled = enabled;
    }

    public void announce(int resId) {
        announce(context.getString(resId));
    }

    public void announce(CharSequence text) {
        announce(text, 1, 0);
    }

    /** Speaks the text after delayMs; the kind is the announcement's content change type. */
    public void announce(CharSequence text, int kind, int delayMs) {
        if (!accessibilityEnabled || text == null || text.length() == 0) {
            return;
        }
        Runnable send = () -> {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(text);
            event.setContentChangeTypes(kind);
            event.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(event);
        };
        if (delayMs > 0) {
            handler.postDelayed(send, delayMs);
        } else {
            send.run();
        }
    }

    /** Speaks the pressed key while touch exploration is on. */
    public void announcePress(View keyView) {
        if (touchExplorationEnabled && keyView != null) {
            keyView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
    }

    public void announceRelease(View keyView) {
        if (touchExplorationEnabled && keyView != null) {
            keyView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
        }
    }
}

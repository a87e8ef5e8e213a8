package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

/** The application's one input method entry manager: the service's, and the other callers'. */
public final class InputMethodEntryManagerFactory {
    private static IInputMethodEntryManager instance;

    private InputMethodEntryManagerFactory() {
    }

    public static synchronized IInputMethodEntryManager getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new SubtypeEntryManager(appContext != null ? appContext : context);
        }
        return instance;
    }
}

package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

/** The application's one input method entry manager: the service's, and the other callers'. */
public final class InputMethodEntryManagerFactory {
    private static IInputMethodEntryManager instance;
    private static Context instanceContext;

    private InputMethodEntryManagerFactory() {
    }

    public static synchronized IInputMethodEntryManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        appContext = appContext != null ? appContext : context;
        if (instance == null || instanceContext != appContext) {
            instance = new SubtypeEntryManager(appContext);
            instanceContext = appContext;
        }
        return instance;
    }
}

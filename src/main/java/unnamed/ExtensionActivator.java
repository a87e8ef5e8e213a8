package unnamed;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

import java.util.Locale;
import java.util.Map;

/** Activates an extension when run. */
public final class ExtensionActivator implements Runnable {
    /** Manager that supplies the current editor info. */
    public final ExtensionManager manager;
    /** Extension to activate. */
    public final IBasicExtension extension;
    /** Locale that the extension should operate with. */
    public final Locale locale;
    /** Parameters for the extension. */
    public final Map params;
    /** Which way the extension was launched. */
    public final ExtensionLaunchType loadType;

    /**
     * Editor info is read when this runs, not when it is built, so the extension gets the editor
     * current at run time.
     */
    @Override public final void run() {
        ExtensionManager manager = this.manager;
        IBasicExtension extension = this.extension;
        Locale locale = this.locale;
        Map params = this.params;
        ExtensionLaunchType loadType = this.loadType;
        extension.onActivate(locale, manager.getCurrentInputEditorInfo(), params, loadType);
    }

    /**
     * Holds the values until run; none are checked for null here.
     */
    public ExtensionActivator(ExtensionManager manager, IBasicExtension extension, Locale locale, Map params, ExtensionLaunchType loadType) {
        this.manager = manager;
        this.extension = extension;
        this.locale = locale;
        this.params = params;
        this.loadType = loadType;
    }
}

/*
 * Hard-key callback whose result is whatever the service's handleHardKeyShortcut returns, so the
 * service decides whether the key counts as handled.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker$Callback;

final class ServiceHardKeyCallback implements HardKeyTracker$Callback {
    public final ImeService service;

    ServiceHardKeyCallback(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final boolean execute() {
        return this.service.handleHardKeyShortcut();
    }
}

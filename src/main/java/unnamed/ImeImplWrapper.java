/*
 * Input method binding for the service that logs hide requests and passes the system token on to
 * the service's entry manager, otherwise keeping the platform behaviour.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.os.ResultReceiver;

public final class ImeImplWrapper extends InputMethodService.InputMethodImpl {
    private final ImeService service;

    public ImeImplWrapper(ImeService imeService) {
        // InputMethodImpl is an inner class of InputMethodService, so its superclass constructor
        // has to be called on the enclosing service instance.
        imeService.super();
        this.service = imeService;
    }

    @Override
    public final void attachToken(IBinder token) {
        // The platform handles the token first, before it is passed on.
        super.attachToken(token);
        // The entry manager switches input methods with the token the system gives the service.
        service.entryManager.setOwnerInputMethodToken(token);
    }

    @Override
    public final void hideSoftInput(int flags, ResultReceiver resultReceiver) {
        // Logs the flags before the platform hides the keyboard.
        Logger.log("GoogleInputMethodImpl", "hideSoftInput() : flags = %d", new Object[] {Integer.valueOf(flags)});
        super.hideSoftInput(flags, resultReceiver);
    }
}

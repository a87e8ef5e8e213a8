package unnamed;

import android.inputmethodservice.InputMethodService;
import android.os.ResultReceiver;

public final class ImeImplWrapper extends InputMethodService.InputMethodImpl {
    public ImeImplWrapper(ImeService imeService) {
        imeService.super();
    }

    @Override
    public final void hideSoftInput(int flags, ResultReceiver resultReceiver) {
        Logger.log("GoogleInputMethodImpl", "hideSoftInput() : flags = %d", new Object[] {Integer.valueOf(flags)});
        super.hideSoftInput(flags, resultReceiver);
    }
}

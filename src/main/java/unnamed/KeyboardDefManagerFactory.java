package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;

/** Creates the keyboard definition manager of a context. */
public final class KeyboardDefManagerFactory
        implements KeyBasedInstanceContainer.Creator<Context, KeyboardDefManager> {
    @Override
    public KeyboardDefManager newInstance(Context context) {
        return new KeyboardDefManager(context);
    }
}

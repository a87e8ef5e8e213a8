package unnamed;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The host's input method manager: every subtype of an input method counts as enabled, as the
 * system has them once StartCommand enables the input method (Robolectric's keeps no such list).
 */
@Implements(InputMethodManager.class)
public class ShadowHostInputMethodManager extends ShadowInputMethodManager {

    @Implementation
    protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(
            InputMethodInfo info, boolean allowsImplicitlyEnabledSubtypes) {
        List<InputMethodSubtype> subtypes = new ArrayList<>();
        for (int i = 0; info != null && i < info.getSubtypeCount(); i++) {
            subtypes.add(info.getSubtypeAt(i));
        }
        return subtypes;
    }
}

package unnamed;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

/**
 * An input method and one of its subtypes, found to switch to.
 */
public final class InputMethodTarget {
    public InputMethodInfo info;
    public InputMethodSubtype subtype;
}

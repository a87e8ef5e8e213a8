// Stand-in for the host's input method manager: lists every subtype of an input method as enabled until the input method enables some itself (Robolectric's keeps no such list).
package unnamed;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The host's input method manager: every subtype of an input method counts as enabled, as the
 * system has them once StartCommand enables the input method (Robolectric's keeps no such list),
 * until the input method enables some of them itself (setExplicitlyEnabledInputMethodSubtypes).
 */
@Implements(InputMethodManager.class)
public class ShadowHostInputMethodManager extends ShadowInputMethodManager {

    /** The hash codes of the subtypes the input method enabled itself; null: every subtype. */
    private int[] explicitlyEnabled;

    @Implementation
    protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(
            InputMethodInfo info, boolean allowsImplicitlyEnabledSubtypes) {
        List<InputMethodSubtype> subtypes = new ArrayList<>();
        for (int i = 0; info != null && i < info.getSubtypeCount(); i++) {
            InputMethodSubtype subtype = info.getSubtypeAt(i);
            if (explicitlyEnabled == null
                    || Arrays.stream(explicitlyEnabled).anyMatch(h -> h == subtype.hashCode())) {
                subtypes.add(subtype);
            }
        }
        return subtypes;
    }

    @Implementation
    protected void setExplicitlyEnabledInputMethodSubtypes(String imiId, int[] subtypeHashCodes) {
        explicitlyEnabled = subtypeHashCodes.clone();
    }
}

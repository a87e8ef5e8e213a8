/*
 * Pairs a fixed gesture extractor with the keyboard view it currently works on.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

public final class KeyboardGestureState {
    public final IMultiKeyProtoExtractor gestureExtractor;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public SoftKeyboardView keyboardView;

    public KeyboardGestureState(IMultiKeyProtoExtractor gestureExtractor) {
        this.gestureExtractor = gestureExtractor;
    }
}

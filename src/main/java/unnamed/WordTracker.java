package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.regex.Pattern;

/**
 * Follows the words the user composes and commits, for smart spacing: a committed word whose
 * last character is a word terminator gets a space after it, and punctuation typed right after
 * that space takes the space's place ("word |" and "." give "word. |").
 */
public class WordTracker {
    private static final String SMART_PUNCTUATION = ",.?!:;";

    private final IImeDelegate imeDelegate;
    private final Pattern wordTerminators;
    /** Whether the character before the cursor is a space this tracker put there. */
    private boolean spaceInserted;

    public WordTracker(IImeDelegate imeDelegate, Pattern wordTerminators) {
        this.imeDelegate = imeDelegate;
        this.wordTerminators = wordTerminators;
    }

    public void reset() {
        spaceInserted = false;
    }

    /** A selection moved by anything but the ime leaves the inserted space behind. */
    public void onSelectionChanged(EditReason reason) {
        if (reason == EditReason.OTHER) {
            spaceInserted = false;
        }
    }

    public void onComposingStarted() {
        spaceInserted = false;
    }

    public void onTextCommitted(CharSequence text) {
        if (!TextUtils.isEmpty(text)
                && wordTerminators.matcher(text.subSequence(text.length() - 1, text.length()))
                        .matches()) {
            imeDelegate.commitText(" ", false, 1);
            spaceInserted = true;
        }
    }

    /**
     * Takes a key the ime left unhandled. Modifier keys keep the inserted space pending, so shift
     * and a punctuation key still replace it. Returns whether the key was consumed.
     */
    public boolean handle(KeyData key) {
        boolean wasInserted = spaceInserted;
        if (!KeyEvent.isModifierKey(key.keyCode)) {
            spaceInserted = false;
        }
        if (wasInserted
                && (key.keyCode > 0 || key.keyCode == ActionCodes.PLAIN_TEXT)
                && key.data instanceof String
                && SMART_PUNCTUATION.contains((String) key.data)
                && " ".equals(String.valueOf(imeDelegate.getTextBeforeCursor(1, 0)))) {
            imeDelegate.replaceText(1, 0, key.data + " ", false);
            return true;
        }
        return false;
    }
}

/*
 * Attaches an emoji-aware formatter to an EditText, throwing NullPointerException at once when the
 * EditText is null.
 */
package unnamed;

import android.widget.EditText;

import com.google.common.base.Preconditions;

/**
 * Wraps an {@link EditText}.
 */
public final class EditTextWrapper {

    public final TextFormatter watcher;

    public EditTextWrapper(EditText editText) {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        watcher = new EmojiEditTextFormatter(editText);
    }
}

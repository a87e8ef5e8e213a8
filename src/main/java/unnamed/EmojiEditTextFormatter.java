/*
 * Hooks emoji handling into an EditText. The constructor registers a text watcher on the field and
 * installs a shared editable factory. The overrides wrap key listeners and input connections in
 * emoji-aware versions and pass the length limit on to that watcher.
 */
package unnamed;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

final class EmojiEditTextFormatter extends TextFormatter {
    public final EmojiEditTextWatcher watcher;
    public final EditText editText;

    @Override
    final void setMaxLength(int maxEmojiCount) {
        // The limit counts emoji and is stored on the watcher registered in the constructor.
        this.watcher.maxEmojiCount = maxEmojiCount;
    }

    @Override
    final KeyListener wrapKeyListener(KeyListener listener) {
        // An already wrapped listener is returned unchanged, so calling this again never nests
        // wrappers.
        return !(listener instanceof EmojiKeyListener) ? new EmojiKeyListener(listener) : listener;
    }

    @Override
    final InputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        return !(connection instanceof EmojiInputConnection) ? new EmojiInputConnection(this.editText, connection, info) : connection;
    }

    EmojiEditTextFormatter(EditText editText) {
        this.editText = editText;
        this.watcher = new EmojiEditTextWatcher(this.editText);
        this.editText.addTextChangedListener(this.watcher);
        editText.setEditableFactory(EmojiEditableFactory.getInstance());
    }
}

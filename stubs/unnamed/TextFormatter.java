// Stand-in for emoji-compat's edit text helper base (support-emoji is not served): leaves the editor's listener and connection as they are.
package unnamed;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class TextFormatter {
  void setMaxLength(int maxEmojiCount) {}

  KeyListener wrapKeyListener(KeyListener listener) {
    return listener;
  }

  InputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
    return connection;
  }
}

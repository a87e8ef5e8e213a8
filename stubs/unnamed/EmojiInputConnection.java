// Stand-in for emoji-compat's EmojiInputConnection (support-emoji is not served): the editor's connection, its extras telling the metadata version once emoji are loaded.
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

final class EmojiInputConnection extends InputConnectionWrapper {
  EmojiInputConnection(EditText editText, InputConnection connection, EditorInfo info) {
    super(connection, false);
    EmojiCompat settings = EmojiCompat.get();
    if (settings.isInitialized() && info.extras != null) {
      settings.helper.updateEditorInfo(info);
    }
  }
}

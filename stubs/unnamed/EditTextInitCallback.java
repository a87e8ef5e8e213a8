// Stand-in for emoji-compat's edit text init callback (support-emoji is not served): once emoji are loaded, the editor's text is processed again.
package unnamed;

import android.text.Spannable;
import android.widget.EditText;

import java.lang.ref.WeakReference;

final class EditTextInitCallback extends BaseCallback {
  private final WeakReference<EditText> editText;

  EditTextInitCallback(EditText editText) {
    this.editText = new WeakReference<>(editText);
  }

  @Override
  public void reset() {
    EditText view = editText.get();
    CharSequence text = view == null ? null : view.getText();
    if (text instanceof Spannable) {
      EmojiCompat.get().processText((Spannable) text, 0, text.length(), Integer.MAX_VALUE, 0);
    }
  }
}

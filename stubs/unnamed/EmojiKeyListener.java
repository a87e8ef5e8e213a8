// Stand-in for emoji-compat's EmojiKeyListener (support-emoji is not served): hands every key to the editor's own listener.
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

final class EmojiKeyListener implements KeyListener {
  private final KeyListener listener;

  EmojiKeyListener(KeyListener listener) {
    this.listener = listener;
  }

  @Override
  public int getInputType() {
    return listener.getInputType();
  }

  @Override
  public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
    return listener.onKeyDown(view, text, keyCode, event);
  }

  @Override
  public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
    return listener.onKeyUp(view, text, keyCode, event);
  }

  @Override
  public boolean onKeyOther(View view, Editable text, KeyEvent event) {
    return listener.onKeyOther(view, text, event);
  }

  @Override
  public void clearMetaKeyState(View view, Editable content, int states) {
    listener.clearMetaKeyState(view, content, states);
  }
}

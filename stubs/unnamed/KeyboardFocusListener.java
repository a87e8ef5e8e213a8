// Stand-in for the pano (TV) inline keyboard's focus listener (not served): focus on the keyboard goes on to the first key of its shown row.
package unnamed;

import android.view.View;

import com.google.android.pano.widget.InlineKeyboard;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {
  private final InlineKeyboard keyboard;

  public KeyboardFocusListener(InlineKeyboard keyboard) {
    this.keyboard = keyboard;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      (keyboard.mode == 2 ? keyboard.numberLayout : keyboard.alphabetLayout).getFirstKey().requestFocus();
    }
  }
}

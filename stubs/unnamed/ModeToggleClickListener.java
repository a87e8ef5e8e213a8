// Stand-in for the pano (TV) inline keyboard's mode key listener (not served): switches between letters (1) and numbers (2).
package unnamed;

import android.view.View;

import com.google.android.pano.widget.InlineKeyboard;

public final class ModeToggleClickListener implements View.OnClickListener {
  private final InlineKeyboard keyboard;

  public ModeToggleClickListener(InlineKeyboard keyboard) {
    this.keyboard = keyboard;
  }

  @Override
  public void onClick(View view) {
    keyboard.setMode(keyboard.mode == 1 ? 2 : 1);
  }
}

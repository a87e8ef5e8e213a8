// Stand-in for the pano (TV) inline keyboard's Backspace key listener (not served): the keyboard holds no text target here, so a click does nothing.
package unnamed;

import android.view.View;

import com.google.android.pano.widget.InlineKeyboard;

public final class BackspaceClickListener implements View.OnClickListener {
  public BackspaceClickListener(InlineKeyboard keyboard) {}

  @Override
  public void onClick(View view) {}
}

// Stand-in for the pano (TV) inline keyboard's Done key listener (not served): the keyboard holds no text target here, so a click does nothing.
package unnamed;

import android.view.View;

import com.google.android.pano.widget.InlineKeyboard;

public final class DoneClickListener implements View.OnClickListener {
  public DoneClickListener(InlineKeyboard keyboard) {}

  @Override
  public void onClick(View view) {}
}

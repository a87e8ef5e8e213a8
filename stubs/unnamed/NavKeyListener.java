// Stand-in for the pano (TV) inline keyboard's key listener of one key (not served): leaves every key to the normal focus navigation.
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.pano.widget.InlineKeyboard;

public final class NavKeyListener implements View.OnKeyListener {
  public NavKeyListener(InlineKeyboard keyboard) {}

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    return false;
  }
}

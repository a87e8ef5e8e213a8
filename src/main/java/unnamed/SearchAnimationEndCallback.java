/*
 * When the header animation ends, it posts a DimOverlayRunnable to the keyboard's handler, so the
 * dimming runs in a later message rather than inside the animator callback.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;
import com.google.android.apps.inputmethod.libs.search.widget.SearchKeyboardHeaderAnimator$AnimationEndCallback;

public final class SearchAnimationEndCallback implements SearchKeyboardHeaderAnimator$AnimationEndCallback {
  public SearchAnimationEndCallback(SearchKeyboard searchKeyboard) {
    this.keyboard = searchKeyboard;
  }

  @Override
  public final void onAnimationEnd() {
    keyboard.handler.post(new DimOverlayRunnable(this));
  }

  public final SearchKeyboard keyboard;
}

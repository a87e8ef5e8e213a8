/*
 * Supplies keyboard view settings to the view helper from a Keyboard. View loading and the height
 * ratio go to the keyboard's mIKeyboardDelegate, and the text size ratio comes from its
 * definition. View creation and discard callbacks are ignored, and the layout direction is fixed.
 * Unlike KeyboardDelegateForwarder, it does not pass creation or discard events on to the
 * keyboard.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

public final class DefaultKeyboardDelegate implements KeyboardViewHelper.Delegate {

  /**
   * The forwarding methods and getKeyTextSizeRatio dereference this on every call, so it must be
   * non-null before they run.
   */
  public final Keyboard keyboard;

  public DefaultKeyboardDelegate(Keyboard keyboard) {
    this.keyboard = keyboard;
  }

  /** Does nothing. */
  @Override
  public void onKeyboardViewDiscarded(Layout2 keyboardView) {}

  /**
   * Forwards to the keyboard's delegate.
   */
  @Override
  public SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner owner, int layoutId, ViewGroup container) {
    return this.keyboard.mIKeyboardDelegate.loadSoftKeyboardView(owner, layoutId, container);
  }

  /**
   * Forwards to the keyboard's delegate.
   */
  @Override
  public float getKeyboardHeightRatio() {
    return this.keyboard.mIKeyboardDelegate.getKeyboardHeightRatio();
  }

  /** Returns {@link View#LAYOUT_DIRECTION_LTR}. */
  @Override
  public int getLayoutDirection() {
    // This is a fixed value, so right-to-left is never reported, whatever the keyboard's own
    // direction.
    return View.LAYOUT_DIRECTION_LTR;
  }

  /** Does nothing. */
  @Override
  public void onKeyboardViewCreated(SoftKeyboardView view, Layout2 layout) {}

  /** Returns the key text size ratio of the keyboard definition. */
  @Override
  public float getKeyTextSizeRatio() {
    return this.keyboard.mKeyboardDef.keyTextSizeRatio;
  }
}

package unnamed;

import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * Passes every callback to the keyboard. Unlike DefaultKeyboardDelegate, view creation, view
 * discarding and layout direction reach the keyboard itself.
 */
public final class KeyboardDelegateForwarder implements KeyboardViewHelper.Delegate {

  public final Keyboard keyboard;

  public KeyboardDelegateForwarder(Keyboard keyboard) {
    this.keyboard = keyboard;
  }

  /** Forwards to {@link Keyboard#onKeyboardViewDiscarded(Layout2)}. */
  @Override
  public void onKeyboardViewDiscarded(Layout2 keyboardView) {
    this.keyboard.onKeyboardViewDiscarded(keyboardView);
  }

  /**
   * Forwards to the keyboard's delegate.
   */
  @Override
  public SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner owner, int layoutId, ViewGroup container) {
    // View loading and the height ratio both go through the keyboard's mIKeyboardDelegate, so that
    // delegate must be set before these calls.
    return this.keyboard.mIKeyboardDelegate.loadSoftKeyboardView(owner, layoutId, container);
  }

  /**
   * Forwards to the keyboard's delegate.
   */
  @Override
  public float getKeyboardHeightRatio() {
    return this.keyboard.mIKeyboardDelegate.getKeyboardHeightRatio();
  }

  /** Returns the keyboard's layout direction. */
  @Override
  public int getLayoutDirection() {
    // Follows the keyboard's own direction, so right-to-left keyboards stay right-to-left.
    return this.keyboard.getLayoutDirection();
  }

  /** Forwards to {@link Keyboard#onKeyboardViewCreated(SoftKeyboardView, Layout2)}. */
  @Override
  public void onKeyboardViewCreated(SoftKeyboardView view, Layout2 layout) {
    this.keyboard.onKeyboardViewCreated(view, layout);
  }

  /** Returns the key text size ratio of the keyboard definition. */
  @Override
  public float getKeyTextSizeRatio() {
    // Read from the keyboard definition on every call, not cached.
    return this.keyboard.mKeyboardDef.keyTextSizeRatio;
  }
}

/*
 * Ignores motion events. Instead it sends the delegate a key event with code
 * UPDATE_KEYBOARD_LAYOUT that carries the helper's freshly loaded fake layout, scaled to 30
 * percent. The event is sent on activation, and again when the soft keyboard view changes while
 * the delegate reports itself active. initialize must run first, because both paths use the stored
 * delegate.
 */
package com.google.android.apps.inputmethod.libs.english.handler;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;

import unnamed.ActionCodes;
import unnamed.FakeKeyboardLayout;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardLayoutHelper;
import unnamed.PooledKeyEvent;

/**
 * A keyboard layout handler that fires a key event carrying the fake keyboard layout.
 */
public class EnglishHard12KeyKeyboardLayoutHandler extends AbstractMotionEventHandler {
  public IMotionEventHandlerDelegate delegate;

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate callbacks) {
    // The stored delegate is the only channel this handler uses, both for reporting state and for
    // firing events.
    delegate = callbacks;
  }

  @Override
  public void handle(MotionEvent event) {}

  @Override
  public void activate() {
    fireLayoutChanged();
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean softKeyboardViewChanged, int keyboardTopPosition,
      int keyboardLeft, int keyboardRight, int keyboardBottom) {
    if (softKeyboardViewChanged && delegate.isActive()) {
      // Sends the layout again when the soft keyboard view changed while this handler is active.
      fireLayoutChanged();
    }
  }

  private final void fireLayoutChanged() {
    IMotionEventHandlerDelegate d = delegate;
    // An empty pooled event stamped with the current time carries the layout key.
    PooledKeyEvent keyEvent = PooledKeyEvent.obtainEmpty().setEventTime();
    KeyboardLayoutHelper layoutHelper = KeyboardLayoutHelper.getInstance();
    // The layout is reloaded on every send, before fakeLayout is read. The object's size is then
    // multiplied by 0.3 in place, so a size of 50 becomes 15.
    layoutHelper.loadLayout();
    FakeKeyboardLayout layout = layoutHelper.fakeLayout;
    layout.size = (float) (layout.size * 0.3);
    // The key has no intention, and its data is the layout object itself.
    KeyData keyData = new KeyData(ActionCodes.UPDATE_KEYBOARD_LAYOUT, null, layout);
    d.fireEvent(keyEvent.withKey(keyData));
  }
}

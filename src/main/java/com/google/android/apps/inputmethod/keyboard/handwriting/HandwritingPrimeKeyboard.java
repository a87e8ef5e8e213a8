/*
 * Adds handwriting to the prime keyboard by forwarding each lifecycle step to a
 * HandwritingController. Initialization passes on the context and delegate, view creation finds
 * the overlay by tag and attaches it, discarding the view closes the controller, and key data goes
 * to the controller before the base keyboard.
 */
package com.google.android.apps.inputmethod.keyboard.handwriting;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.keyboard.PrimeKeyboard;

/**
 * A handwriting keyboard which is a kind of {@link PrimeKeyboard} except for
 * having a {@link HandwritingController}.
 */
public class HandwritingPrimeKeyboard extends PrimeKeyboard {

  private final HandwritingController handwritingController = new HandwritingController();

  @Override
  public void initialize(Context context, IKeyboardDelegate keyboardDelegate, KeyboardDef def) {
    super.initialize(context, keyboardDelegate, def);
    handwritingController.initialize(context, keyboardDelegate);
  }

  @Override
  protected void onKeyboardViewCreated(View keyboardView) {
    super.onKeyboardViewCreated(keyboardView);
    // findViewWithTag returns null when no view carries this tag, and setHandwritingOverlayView
    // then only resets the previous overlay.
    HandwritingOverlayView overlayView =
        (HandwritingOverlayView) keyboardView.findViewWithTag("handwriting_overlay_view");
    handwritingController.setHandwritingOverlayView(overlayView);
  }

  @Override
  public void discardKeyboardView() {
    super.discardKeyboardView();
    // close unregisters the preference listener, clears pending strokes and detaches the overlay.
    handwritingController.close();
  }

  @Override
  public boolean consumeKeyData(KeyData data) {
    // The controller consumes backspace only while strokes are pending, clearing them, and the
    // short-circuit keeps the base keyboard from also handling that key.
    return handwritingController.consumeKeyData(data) || super.consumeKeyData(data);
  }
}

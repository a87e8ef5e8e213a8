package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import com.google.android.apps.inputmethod.wear.R;

/**
 * Adds no behavior; only fixes the scrub configuration passed to the superclass.
 */
public class ScrubMoveMotionEventHandler extends ScrubMotionEventHandler {
  public ScrubMoveMotionEventHandler() {
    super(new Config(
        62, false, Level.HIGH,
        -10061, -10053,
        -10054, -10062,
        R.array.scrub_move_initial_stop_positions));
  }
}

/*
 * Configures the shared scrub handler for move scrubbing, passing the move start, move, finish and
 * cancel action codes and the move-specific initial stop positions resource.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import com.google.android.apps.inputmethod.wear.R;
import unnamed.ActionCodes;

public class ScrubMoveMotionEventHandler extends ScrubMotionEventHandler {
  public ScrubMoveMotionEventHandler() {
    super(new Config(
        62, false, Level.HIGH,
        ActionCodes.SCRUB_MOVE_START, ActionCodes.SCRUB_MOVE,
        ActionCodes.SCRUB_MOVE_FINISH, ActionCodes.SCRUB_MOVE_CANCEL,
        R.array.scrub_move_initial_stop_positions));
  }
}

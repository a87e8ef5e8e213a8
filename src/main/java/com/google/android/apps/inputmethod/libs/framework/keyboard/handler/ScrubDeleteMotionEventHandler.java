/*
 * Sets up the scrub handler for deleting by giving the base class a Config that holds the scrub
 * delete start, step, finish and cancel action codes and its initial stop positions.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import com.google.android.apps.inputmethod.wear.R;
import unnamed.ActionCodes;

/**
 * Motion event handler for scrub delete mode.
 */
public class ScrubDeleteMotionEventHandler extends ScrubMotionEventHandler {

  public ScrubDeleteMotionEventHandler() {
    super(new Config(67, true, Level.NORMAL,
        ActionCodes.SCRUB_DELETE_START, ActionCodes.SCRUB_DELETE,
        ActionCodes.SCRUB_DELETE_FINISH,
        ActionCodes.SCRUB_DELETE_CANCEL, R.array.scrub_delete_initial_stop_positions));
  }
}

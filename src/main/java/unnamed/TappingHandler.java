/*
 * Handles delayed messages for a tapping helper: message 1 clears the helper's recorded double-tap
 * key view and index, while any other message, or a missing helper, does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.TappingActionHelper;

public final class TappingHandler extends Handler {
  public TappingActionHelper helper;

  @Override
  public final void handleMessage(Message message) {
    if (helper != null) {
      switch (message.what) {
        case 1:
          // Clear the pending double-tap state.
          helper.doubleTapKeyView = null;
          helper.doubleTapKeyIndex = 0;
          break;
        default:
          // no-op.
          break;
      }
    }
  }
}

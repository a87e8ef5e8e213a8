package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/**
 * Listener for when the reset button is pressed to clear the tutorial text box and start the tutorial
 * over.
 */
public final class TutorialResetListener implements View.OnClickListener {
  public final TutorialKeyboardViewHolder holder;

  /**
   * @param holder The parent holder of the tutorial keyboard
   */
  public TutorialResetListener(TutorialKeyboardViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // Setting the step index to zero restarts the tutorial from the first step. The replay button
    // stays hidden until the steps run out again.
    holder.longPressDelay = 0;
    holder.replayButton.setVisibility(View.GONE);
    holder.editText.setText("");
    if (TextUtils.isEmpty(null)) {
      holder.context.getString(0);
    }
    throw new NoSuchMethodError();
  }
}

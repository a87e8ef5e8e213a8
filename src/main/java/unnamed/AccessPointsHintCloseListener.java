package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsHintView;

/**
 * The close button of the access points hint: its click asks the hint's close handler to close
 * it.
 */
public final class AccessPointsHintCloseListener implements View.OnClickListener {
  public final AccessPointsHintView hintView;

  public AccessPointsHintCloseListener(AccessPointsHintView hintView) {
    this.hintView = hintView;
  }

  @Override
  public void onClick(View view) {
    hintView.closeHandler.closeAccessPointsHint();
  }
}

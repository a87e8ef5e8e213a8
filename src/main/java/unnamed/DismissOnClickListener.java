/*
 * Click listener that hides the controller's hint when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

public final class DismissOnClickListener
    implements View.OnClickListener {

  public final AccessPointHintController controller;

  @Override
  public final void onClick(View v) {
    controller.hideHint();
  }

  public DismissOnClickListener(AccessPointHintController c) {
    controller = c;
  }
}

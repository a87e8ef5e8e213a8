package unnamed;

import android.view.View;

/** Listener for the delete button which asks to confirm the deletion. */
final class CroppingDeleteClickListener implements View.OnClickListener {
  public final CroppingPage page;

  CroppingDeleteClickListener(CroppingPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View view) {
    // This only asks the page's listener to confirm; it deletes nothing itself.
    page.listener.confirmDelete();
  }
}

package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;

/** Listener for the delete button which asks to confirm the deletion. */
final class DeleteClickListener implements View.OnClickListener {
  public final ThemeBuilderPageEventListener eventListener;

  DeleteClickListener(ThemeBuilderPageEventListener eventListener) {
    this.eventListener = eventListener;
  }

  @Override
  public final void onClick(View view) {
    // This only asks for confirmation; the listener decides whether anything is deleted.
    eventListener.confirmDelete();
  }
}

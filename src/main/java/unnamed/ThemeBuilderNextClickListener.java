package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;

/** Listener for the next button which moves to the next step. */
final class ThemeBuilderNextClickListener implements View.OnClickListener {
  public final ThemeBuilderPageEventListener eventListener;

  ThemeBuilderNextClickListener(ThemeBuilderPageEventListener eventListener) {
    this.eventListener = eventListener;
  }

  @Override
  public final void onClick(View view) {
    // Every click just advances; this listener keeps no state of its own.
    eventListener.next();
  }
}

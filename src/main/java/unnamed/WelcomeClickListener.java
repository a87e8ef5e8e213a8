/*
 * Closes the tutorial from its last page, where only this button shows; onPause then checks
 * activation and may post the reminder.
 */
package unnamed;

import android.view.View;

final class WelcomeClickListener implements View.OnClickListener {
    public final FirstRunActivity firstRun;

    WelcomeClickListener(FirstRunActivity f) {
        this.firstRun = f;
    }

    @Override
    public final void onClick(View view) {
        firstRun.finish();
    }
}

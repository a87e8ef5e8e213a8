/*
 * Ends the tutorial at once on click; the pause that follows may still post the activation
 * reminder.
 */
package unnamed;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    public final FirstRunActivity firstRun;

    SkipClickListener(FirstRunActivity f) {
        this.firstRun = f;
    }

    @Override
    public final void onClick(View view) {
        firstRun.finish();
    }
}

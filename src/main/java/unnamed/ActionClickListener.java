package unnamed;

import android.content.DialogInterface;

/**
 * Click listener that runs its runnable.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final Runnable action;

    /**
     * @param action Action to pass on in response to the onclick.
     */
    public ActionClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}

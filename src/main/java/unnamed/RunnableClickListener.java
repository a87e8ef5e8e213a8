package unnamed;

import android.content.DialogInterface;

/**
 * Click listener that runs its runnable.
 */
public final class RunnableClickListener implements DialogInterface.OnClickListener {

    public final Runnable action;

    /**
     * @param action Action to pass on in response to the onclick.
     */
    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}

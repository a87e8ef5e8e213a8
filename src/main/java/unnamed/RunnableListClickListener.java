package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Click listener that dismisses the dialog and runs the runnable at the clicked index.
 */
public final class RunnableListClickListener implements DialogInterface.OnClickListener {

    public final List runnables;

    /**
     * @param runnables Runnables, one for each item of the dialog.
     */
    public RunnableListClickListener(List runnables) {
        this.runnables = runnables;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Runnable) runnables.get(which)).run();
    }
}

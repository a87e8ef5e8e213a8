package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;

/**
 * Removes a view from the keyboard view holder.
 */
public final class ViewRemovalTask implements Runnable
{
    public final KeyboardViewHolder holder;
    public final View view;

    public ViewRemovalTask(KeyboardViewHolder holder, View view)
    {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run()
    {
        // Only remove the view if it is not the current child view.
        if (view != null && view != holder.childView)
        {
            // A null view or the current child stays in place, yet the notification below is still
            // posted.
            holder.removeView(view);
        }
        // Notify the view change through callback.
        holder.post(new KeyboardViewChangeNotifier(this));
    }
}

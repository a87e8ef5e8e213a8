package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.SingleViewHolder;

/** Removes the children a SingleViewHolder has hidden, keeping only its current child. */
public final class HideOldChildRunnable implements Runnable {
    public final SingleViewHolder holder;

    public HideOldChildRunnable(SingleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        View current = SingleViewHolder.getChildView(holder);
        for (int i = holder.getChildCount() - 1; i >= 0; i--) {
            if (holder.getChildAt(i) != current) {
                holder.removeViewAt(i);
            }
        }
    }
}

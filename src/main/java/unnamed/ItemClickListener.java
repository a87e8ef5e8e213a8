/*
 * Stores the clicked view's tag as the adapter's selected item, redraws the list, and then runs
 * the adapter's callback if one is set.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    public final LanguageListAdapter adapter;

    ItemClickListener(LanguageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be a String or null, or this cast throws.
        this.adapter.selectedTag = (String) view.getTag();
        this.adapter.notifyDataSetChanged();
        if (this.adapter.callback != null) {
            this.adapter.callback.run();
        }
    }
}

/*
 * Toggles a layout entry in the adapter's selection when its preview is clicked. The click counts
 * only if the adapter's layout click listener exists and returns true. The entry is then removed
 * if already selected, or added if not. The holder's look is updated to match, and the new state
 * is announced for accessibility.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.preference.widget.LanguageLayoutPreviewAdapter;
import com.google.android.apps.inputmethod.wear.R;

public final class LayoutSelectionClickListener implements View.OnClickListener {
    public final LayoutPreviewViewHolder holder;
    public final IInputMethodEntry entry;
    public final LanguageLayoutPreviewAdapter adapter;

    public LayoutSelectionClickListener(LanguageLayoutPreviewAdapter languageLayoutPreviewAdapter, IInputMethodEntry iInputMethodEntry, LayoutPreviewViewHolder holder) {
        this.adapter = languageLayoutPreviewAdapter;
        this.entry = iInputMethodEntry;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.onLayoutClickListener != null && this.adapter.onLayoutClickListener.onLayoutClicked(view, this.entry)) {
            // Membership in selectedEntries, not the holder's visual state, decides which way the
            // toggle goes.
            if (this.adapter.selectedEntries.contains(this.entry)) {
                this.holder.setSelectedState(false);
                this.adapter.selectedEntries.remove(this.entry);
                this.adapter.accessibilityHelper.announce(R.string.setting_language_keyboard_layout_unselected_content_desc);
                return;
            }
            this.holder.setSelectedState(true);
            this.adapter.selectedEntries.add(this.entry);
            this.adapter.accessibilityHelper.announce(R.string.setting_language_keyboard_layout_selected_content_desc);
        }
    }
}

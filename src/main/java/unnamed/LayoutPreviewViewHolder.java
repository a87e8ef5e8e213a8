/*
 * Holds the views of one keyboard layout preview item for a RecyclerView, looked up once when the
 * holder is built. Selection is shown in two ways: by tinting the selector background with the
 * theme's accent color, and by the item view's selected state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.wear.R;

public final class LayoutPreviewViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final FrameLayout loadingIndicator;
    public final TextView layoutName;
    public final ImageView selectorBackground;

    public LayoutPreviewViewHolder(View itemView) {
        super(itemView);
        this.previewImage = (ImageView) itemView.findViewById(R.id.layout_preview_image);
        this.loadingIndicator = (FrameLayout) itemView.findViewById(R.id.setting_keyboard_preview_loading_indicator);
        this.layoutName = (TextView) itemView.findViewById(R.id.layout_name);
        this.selectorBackground = (ImageView) itemView.findViewById(R.id.layout_selector_background);
        itemView.findViewById(R.id.layout_checkbox);
    }

    /**
     * Sets the tint and the item view's selected flag together. Deselecting removes the tint
     * rather than applying another color.
     */
    public final void setSelectedState(boolean setSelected) {
        int accentColor = getAccentColor();
        if (setSelected) {
            this.selectorBackground.setColorFilter(accentColor);
        } else {
            this.selectorBackground.clearColorFilter();
        }
        this.itemView.setSelected(setSelected);
    }

    // Falls back to gray when the theme's accent color cannot be resolved.
    private final int getAccentColor() {
        // Resolved from the item's context on every call, so it follows that context's theme.
        TypedArray atr = this.itemView.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return atr.getColor(0, Color.GRAY);
        } catch (Exception e) {
            return Color.GRAY;
        } finally {
            // The TypedArray is recycled on every path, including the fallback path.
            atr.recycle();
        }
    }
}

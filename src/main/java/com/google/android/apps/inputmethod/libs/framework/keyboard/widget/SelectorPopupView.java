/*
 * Abstract popup that lays out the key datas of a popup Action as a grid of inflated item views,
 * with one horizontal LinearLayout per row inside this vertical layout. Subclasses set the cell
 * order through getItemIndex, getRow and getColumn, and these must agree: init fills cells by
 * getItemIndex, while selection finds a view by getRow and getColumn. init builds the grid and
 * presses item 0. The chosen item is reported to a SelectActionConsumer through
 * notifySelectedItem, and reset drops views, items and consumer.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.Action;
import unnamed.AnimatedPopupLayout;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PopupViewHelper;
import unnamed.ResourceAttrUtils;

public abstract class SelectorPopupView extends AnimatedPopupLayout
{
    /**
     * Layout inflated for every grid cell, read from the text_view attribute; cells holding an
     * item look up a TextView with id popup_label inside it.
     */
    public int textViewResId;

    public int columnCount;
    public int rowCount;
    /**
     * Upper bound on columns, read from max_items_per_row, defaulting to 4.
     */
    public int maxItemsPerRow;

    public Action popupKeys;
    public KeyData[] items;

    /**
     * Index into items of the pressed item, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;

    public SelectActionConsumer consumer;

    public final PopupViewHelper popupHelper;

    public static final int[][] DIRECTIONS = { { -1, 0 }, { 0, -1 }, { 1, 0 }, { 0, 1 }, };

    public SelectorPopupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SelectorPopupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        popupHelper = new PopupViewHelper(context);
    }

    @Override
    public final void readAttributes(Context context, AttributeSet attrs)
    {
        super.readAttributes(context, attrs);
        textViewResId = attrs.getAttributeResourceValue(null, "text_view",
                0);
        maxItemsPerRow = ResourceAttrUtils.getIntAttribute(context, attrs, null,
                "max_items_per_row", 4);
    }

    @Override
    public KeyData init(SoftKeyboardView softKeyboardView, View keyView, float borderRatio,
            float widthToHeightRatio, Action popupKeys, int[] selectKeys,
            boolean lockWidthAndHeight)
    {
        // Drops any previous popup before the new keys are checked.
        release();

        if (popupKeys == null || !popupKeys.isValid())
        {
            return null;
        }

        this.popupKeys = popupKeys;
        items = popupKeys.keyDatas;

        if (items.length == 0)
        {
            return null;
        }

        computeGrid(softKeyboardView, keyView, borderRatio, widthToHeightRatio, selectKeys);

        // Rebuilds every row from scratch, so views from an earlier popup are never reused.
        removeAllViews();
        setOrientation(VERTICAL);
        int length = items.length;
        for (int y = 0; y < rowCount; y++)
        {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row);
            for (int x = 0; x < columnCount; x++)
            {
                // Inflating with the row as parent attaches the new view as the row's last child,
                // so getChildAt(x) finds it.
                inflate(getContext(), textViewResId, row);
                View container = row.getChildAt(x);
                initItemView(container);
                int itemIndex = getItemIndex(x, y);
                // Cells past the last item become INVISIBLE with id -1, which keeps their space in
                // the row.
                if (itemIndex >= 0 && itemIndex < length)
                {
                    TextView textView = (TextView) container.findViewById(R.id.popup_label);
                    CharSequence label = popupKeys.getLabel(itemIndex);
                    textView.setText(label);
                    // Empty labels are hidden with GONE.
                    textView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
                    // A null label is passed as an empty string when building the description.
                    CharSequence contentDesc = popupHelper.getContentDescription(
                            popupKeys.keyDatas[itemIndex].data, label == null ? "" : label.toString());
                    container.setContentDescription(contentDesc);
                    container.setId(itemIndex);
                    container.setVisibility(VISIBLE);
                }
                else
                {
                    container.setId(-1);
                    container.setVisibility(INVISIBLE);
                }
                popupHelper.setupView(container);
            }
        }

        // Item 0 starts pressed, so selectedIndex is 0 and cancelable() is false after a
        // successful init; init itself always returns null.
        selectItem(0);
        return null;
    }

    public void computeGrid(View v, View keyView, float borderRatio, float widthToHeightRatio,
            int[] selectKeys)
    {
        // Example: 6 items with 4 per row give 4 columns and (6 - 1) / 4 + 1 = 2 rows, while 3
        // items give 3 columns and 1 row. items is non-empty here because init returns early
        // otherwise.
        columnCount = Math.min(items.length, maxItemsPerRow);
        rowCount = (items.length - 1) / maxItemsPerRow + 1;
    }

    public abstract int getItemIndex(int x, int y);

    public abstract void initItemView(View itemView);

    public final void selectItem(int index)
    {
        // Only marks the new item; a previously pressed view is not released here.
        selectedIndex = index;
        setItemPressed(getItemView(index), true);
    }

    public void setItemPressed(View itemView, boolean isPressed)
    {
        itemView.setPressed(isPressed);
    }

    public final View getItemView(int index)
    {
        // Finds the row layout first, then the cell within that row.
        return ((ViewGroup) getChildAt(getRow(index))).getChildAt(getColumn(index));
    }

    public final void notifyCancelSelection()
    {
        if (consumer != null)
        {
            consumer.cancelSelection();
        }
    }

    public final void notifySelectedItem()
    {
        // Nothing is reported without a consumer or while selectedIndex is -1.
        if (consumer != null)
        {
            KeyData selected;
            if (selectedIndex == -1)
            {
                selected = null;
            }
            else
            {
                selected = items[selectedIndex];
            }
            if (selected != null)
            {
                consumer.selectPopupItem(selected);
            }
        }
    }

    public abstract int getColumn(int index);

    public abstract int getRow(int index);

    @Override
    public void reset()
    {
        removeAllViews();
        selectedIndex = -1;
        popupKeys = null;
        items = null;
        consumer = null;
    }

    @Override
    public boolean cancelable()
    {
        // Cancelling is allowed only when nothing is selected and the helper is not locked.
        return selectedIndex == -1 && !popupHelper.locked;
    }

    @Override
    public void setSubViewsOnClickListener(OnClickListener dialogActionListener)
    {
        popupHelper.clickListener = dialogActionListener;
    }

    public interface SelectActionConsumer
    {
        /**
         * The action corresponding to the user selection.
         */
        void selectPopupItem(KeyData action);

        /**
         * When the selection is cancelled.
         */
        void cancelSelection();
    }
}

/*
 * Horizontally scrolling container whose single child is a horizontal LinearLayout meant to hold
 * labels; scroll bars are hidden and click listeners set on the view itself are dropped.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;

import android.support.v4.util.ArrayMap;

/**
 * Horizontal Scrollable category holder.
 */
public class CategoryHolderView extends HorizontalScrollView {
    public final Context context;
    /**
     * Created once in the constructor and added as the scroll view's only child, so labels belong
     * inside it rather than in this view.
     */
    public final LinearLayout labelContainer;

    public CategoryHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayMap<>();
        new ArrayMap<>();
        this.context = context;

        // Wrap-content width lets the row grow past the viewport so it can scroll; match-parent
        // height fills the holder.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        labelContainer = new LinearLayout(this.context);
        labelContainer.setLayoutParams(layoutParams);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);

        // attrs must be non-null here.
        attrs.getAttributeResourceValue(null, "text_label_layout", 0);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        addView(labelContainer);

        context.getResources().getString(R.string.gboard_search_category_content_desc);
        context.getResources().getString(R.string.gboard_local_category_content_desc);
        new ArrayList<>();
    }

    /**
     * Click listeners are ignored by this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }
}

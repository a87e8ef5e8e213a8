package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CandidateClickListener;

/**
 * Holder of a configurable number of candidate items.
 *
 * <p>The view requires the attributes {@code candidate_layout}, the layout inflated for each
 * candidate, and {@code candidate_num}, an integer resource giving the number of candidates.
 */
public class SearchCandidateListHolderView extends LinearLayout {

    /**
     * These three lists are parallel: index i in each one refers to the same candidate view.
     */
    public final List<TextView> labelViews = new ArrayList<>();
    public final List<ImageView> sourceIconViews = new ArrayList<>();
    public final List<ImageView> autoFillIconViews = new ArrayList<>();

    public final int candidateCount;
    public int candidateLayoutId;
    public CandidateHolderListener listener;

    public interface CandidateHolderListener {
        /**
         * Indicates user has selected a candidate at the particular position.
         *
         * @param position the candidate position to select
         */
        void onSelectCandidate(int position);

        /**
         * Indicates the candidate at the particular position is to be shown.
         *
         * @param position the candidate position to show candidate
         */
        void onShowCandidate(int position);

        /**
         * Indicates user has clicked the auto fill button and should auto fill text to EditBox.
         *
         * @param position the candidate position to auto fill text to EditBox
         */
        void onAutoFillText(int position);
    }

    public SearchCandidateListHolderView(Context context) {
        this(context, null);
    }

    public SearchCandidateListHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read with no namespace. If candidate_num is missing its id is 0, and
     * getInteger then throws Resources.NotFoundException.
     */
    public SearchCandidateListHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null) {
            throw new IllegalArgumentException("SearchCandidateListHolderView needs attributes.");
        }
        candidateLayoutId = attrs.getAttributeResourceValue(null, "candidate_layout", 0);
        int candidateResId =
                attrs.getAttributeResourceValue(null, "candidate_num", 0);
        candidateCount = context.getResources().getInteger(candidateResId);

        // One listener instance is shared by every label and auto-fill icon.
        CandidateClickListener candidateClickListener =
                new CandidateClickListener(this, context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Runs candidateCount times; a count of zero or less adds no views. The counter value
        // itself is unused.
        for (int i = candidateCount; i > 0; i--) {
            // attachToRoot is false, so layout params come from this LinearLayout while addView
            // below does the attaching.
            View candidateView = inflater.inflate(candidateLayoutId, this /* root */, false);
            TextView labelView = candidateView
                    .findViewById(R.id.label_recent_search_text);
            labelView.setOnClickListener(candidateClickListener);

            // The source icon gets no click listener.
            ImageView sourceIconView = candidateView
                    .findViewById(R.id.search_candidate_source_icon);

            ImageView autoFillIconView = candidateView
                    .findViewById(R.id.search_candidate_auto_fill_icon);
            autoFillIconView.setOnClickListener(candidateClickListener);

            addView(candidateView);
            labelViews.add(labelView);
            sourceIconViews.add(sourceIconView);
            autoFillIconViews.add(autoFillIconView);
        }
        // After reversing, index 0 refers to the last added candidate view.
        Collections.reverse(labelViews);
        // All three lists are reversed together so they stay parallel. With 3 candidates, list
        // index 0 is child 2 and index 2 is child 0.
        Collections.reverse(sourceIconViews);
        Collections.reverse(autoFillIconViews);
    }

}

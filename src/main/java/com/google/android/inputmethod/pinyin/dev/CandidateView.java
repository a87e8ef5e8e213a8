/*
 * Shows a one-row, paged strip of candidate words between a left and a right arrow key, built as
 * SoftKey objects that the inherited SoftKeyboardView draws and hit-tests. setCandidates resets
 * paging and calls computeLayout. computeLayout lays out candidates from the start index on top of
 * a PageStack, fits as many as the row width allows and pushes the index where the next page
 * begins. The view is its own event listener, so arrow presses re-run computeLayout to move
 * forward or back, and a candidate press reaches the CandidateListener with its list index and
 * text. Key geometry comes from the current Resource and is rebuilt when the ResourceManager
 * reports a change.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends SoftKeyboardView implements SoftKeyboardView.EventListener {
    /**
     * Stack of page start indices into the candidate list; computeLayout pushes after each layout,
     * so the top entry is the start of the page after the one on screen. Example: reset gives [0];
     * a first page holding five candidates pushes 5, giving [0,5]; page down lays out from 5 and
     * pushes, say, 9, giving [0,5,9]; page up pops two, leaving [0], and the re-layout pushes 5
     * again.
     */
    private static class PageStack {
        private static final int BLOCK_SIZE = 32;
        private int[] mStarts;
        private int mTail;

        public PageStack() {
            mStarts = new int[BLOCK_SIZE];
            reset();
        }

        /**
         * Index 0 holds 0, the first page start, so peek has an entry to read right after a reset.
         */
        public void reset() {
            mTail = 1;
            mStarts[0] = 0;
        }

        public int peek() {
            return mStarts[mTail - 1];
        }

        /**
         * Drops amount entries and returns the lowest one removed; the new top is read through
         * peek.
         */
        public int pop(int amount) {
            assert (mTail > amount);
            mTail -= amount;
            return mStarts[mTail];
        }

        public void push(int start) {
            if (mStarts.length <= mTail) {
                int[] starts = new int[mStarts.length + BLOCK_SIZE];
                System.arraycopy(mStarts, 0, starts, 0, mStarts.length);
                mStarts = starts;
            }
            mStarts[mTail++] = start;
        }

        public void debug() {
            for (int i = 0; i < mTail; i++) {
                Log.d("pinyin.dev.PageStack", "[" + i + "] " + mStarts[i]);
            }
        }
    }

    public static final int CODE_PAGE_UP = 1;
    public static final int CODE_PAGE_DOWN = 2;
    public static final int CODE_CANDIDATE = 3;

    private ResourceManager mResourceManager;
    private Resource mResource;
    private SoftKey mKeyLeftArrowEnabled;
    private SoftKey mKeyRightArrowEnabled;
    private SoftKey mKeyLeftArrowDisabled;
    private SoftKey mKeyRightArrowDisabled;
    private SoftKey.Rect mRectLeftArrow;
    private SoftKey.Rect mRectRightArrow;

    private int mDesiredHeight;
    private CandidateListener mListener;
    private List<String> mCandidates;
    private PageStack mPageStack = new PageStack();

    public CandidateView(Context context) {
        super(context);
        
        mResourceManager = ResourceManager.getInstance(context);
        mResourceManager.addOnResourceChangedListener(
            new ResourceManager.OnResourceChangedListener() {
                public void onResourceChanged(Resource resource) {
                    initFromResources(resource);
                }
            });

        initFromResources(mResourceManager.getCurrentResource());
        setEventListener(this);
        setFocusable(false);
        // Measuring here runs onMeasure, so getMeasuredWidth already equals the screen width
        // before the first layout pass; computeLayout divides by it.
        measure(0, 0); // force getMeasuredHeight() and getMeasuredWidth() to
                       // return
        // meaningful values.
    }

    /**
     * Runs from the constructor and again on each resource change; it replaces the background,
     * arrow keys and desired height but does not re-lay the candidates already shown.
     */
    private void initFromResources(Resource resource) {
        mResource = resource;

        // mBackground and mScreenHeight are fields inherited from SoftKeyboardView.
        mBackground = mResource.getImage(19);

        float arrowWidth = mResource.getFloat(3);
        // Rects are fractions of the view, x from 0 to 1 across the width and y from 0 to 1 down
        // the height, so each arrow takes arrowWidth at one end.
        mRectLeftArrow = new SoftKey.Rect(0, 0, arrowWidth, 1);
        mRectRightArrow = new SoftKey.Rect(1 - arrowWidth, 0, 1, 1);

        mKeyLeftArrowEnabled = createArrowSoftKey(CODE_PAGE_UP, mRectLeftArrow,
                16);
        // The disabled arrows are built like the enabled ones and differ only in the flags set on
        // them.
        mKeyLeftArrowDisabled = createArrowSoftKey(CODE_PAGE_UP, mRectLeftArrow,
                16).setFlags(
                16);

        mKeyRightArrowEnabled = createArrowSoftKey(CODE_PAGE_DOWN, mRectRightArrow,
                17);
        mKeyRightArrowDisabled = createArrowSoftKey(CODE_PAGE_DOWN, mRectRightArrow,
                17).setFlags(
                16);

        mDesiredHeight = (int) (mScreenHeight * resource
                .getFloat(2));
    }

    private static SoftKey createArrowSoftKey(int code, SoftKey.Rect rect, int imageId) {
        return new SoftKey(code, null, rect, null, 4, -1, imageId, null,
                -1, 18, imageId, null, -1, -1, -1, null, -1);
    }

    private static SoftKey createCandidateSoftKey(SoftKey.Rect rect, int index, String text) {
        // The popup area starts at the key's left edge, reaches a tenth of the view width past its
        // right edge and spans the full height.
        SoftKey.Rect popupRect = new SoftKey.Rect(rect.left, 0, rect.right + 0.1f, 1);
        return new SoftKey(CODE_CANDIDATE, index, rect, popupRect, 4, -1, -1,
                text, 8, 18, -1, text, 9,
                21, -1, text, 10);
    }

    private static SoftKey createSeparatorSoftKey(SoftKey.Rect rect) {
        return new SoftKey(CODE_CANDIDATE, null, rect, null, 16, -1,
                20, null, -1, -1, -1, null, -1,
                -1, -1, null, -1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mScreenWidth, mDesiredHeight);
    }

    /**
     * Set a list of strings for display.
     */
    public void setCandidates(List<String> candidates) {
        mCandidates = candidates;
        mPageStack.reset();
        setSoftKeys(computeLayout());
    }

    public void setCandidateListener(CandidateListener listener) {
        mListener = listener;
    }

    private SoftKey[] computeLayout() {
        int startIndex = mPageStack.peek();
        ArrayList<SoftKey> list = new ArrayList<SoftKey>();
        if (startIndex > 0) {
            list.add(mKeyLeftArrowEnabled);
        }
        else {
            list.add(mKeyLeftArrowDisabled);
        }

        float left = mRectLeftArrow.right;
        float right = mRectRightArrow.left;
        // Pixel widths are divided by the measured width so they share the fractional units of the
        // arrow rects.
        float separatorWidth = mResource.getFloat(5) / getMeasuredWidth();
        float extraWidth = mResource.getFloat(4) / getMeasuredWidth();

        float x = left;
        int index = startIndex;
        Paint paint = mResource.getPaint(8);
        for (; index < mCandidates.size(); index++) {
            SoftKey key = createSeparatorSoftKey(new SoftKey.Rect(x, 0, x + separatorWidth, 1));
            list.add(key);
            x += separatorWidth;
            String text = mCandidates.get(index);
            float width = paint.measureText(text) / getMeasuredWidth();
            float nextX = x + width + extraWidth * 2;
            // A separator has already been added before this check; a candidate that would pass
            // the right arrow's left edge ends the page, and its index becomes the next page's
            // start.
            if (nextX > right) {
                break;
            }
            key = createCandidateSoftKey(new SoftKey.Rect(x, 0, nextX, 1),
                    index, text);
            list.add(key);
            x = nextX;
        }

        // The right arrow is enabled only when at least one candidate did not fit on this page.
        if (index < mCandidates.size()) {
            list.add(mKeyRightArrowEnabled);
        }
        else {
            list.add(mKeyRightArrowDisabled);
        }

        // Pushed so page down starts here and page up can pop back past it.
        mPageStack.push(index);

        mPageStack.debug();
        return list.toArray(new SoftKey[0]);
    }

    public void onKey(int code, Object data) {
        switch (code) {
            case CODE_PAGE_UP:
                // The two pops remove the next page's start and this page's start, leaving the
                // previous page's start on top for computeLayout.
                mPageStack.pop(2);  // retrieve the index of the previous page
                setSoftKeys(computeLayout());
                break;

            case CODE_PAGE_DOWN:
                // The stack top already holds the next page's start, so a plain re-layout moves
                // forward.
                setSoftKeys(computeLayout());
                break;

            case CODE_CANDIDATE:
                if (mListener != null) {
                    // Candidate keys carry their position in mCandidates as data, boxed as an
                    // Integer by createCandidateSoftKey.
                    int index = (Integer) data;
                    mListener.onCandidateTouched(index, mCandidates.get(index));
                }
                break;
        }
    }

    public void onLongPress(int code, Object data) {
    }

    public interface CandidateListener {
        void onCandidateTouched(int index, String text);
    }
}

/*
 * Collects the on-screen keys under the input area and records where they are and what they type,
 * for use by spatial decoding. It walks the view tree depth-first, skipping hidden views. A view
 * that shouldAddToProximityInfo selects becomes a key, and its children are not searched. Each key
 * with key data gets its position relative to the keyboard view, its size and its key codes
 * written into a SpatialModelOption. That option and the set of used views are returned in a
 * ProximityInfoWrapper. Null is returned when there is no input area or the walk finds no key.
 */
package com.google.android.apps.inputmethod.libs.gesture;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import unnamed.ProximityInfoWrapper;
import unnamed.SpatialModelOption;

/**
 * Class for generate proximity info.
 */
public abstract class AbstractProximityInfoBuilder {
    protected final ViewGroup mInputArea;
    protected final View mKeyboardView;
    private final int mMaxProximityCharSize;
    /**
     * Row length of keyData for every key; longer code lists are cut to this length and shorter
     * ones are padded with INVALID_KEYDATA.
     */
    private final int mMaxKeyDataSizePerKey;
    private static final int GRID_WIDTH = 40;
    private static final int GRID_HEIGHT = 25;

    private static final int INVALID_KEYDATA = -1;

    /**
     * Creates a ProximityInfo builder.
     */
    public AbstractProximityInfoBuilder(View keyboardView, ViewGroup inputArea,
                                  int maxProximityCharSize, int maxKeyDataSizePerKey) {
        mKeyboardView = keyboardView;
        mInputArea = inputArea;
        mMaxProximityCharSize = maxProximityCharSize;
        mMaxKeyDataSizePerKey = maxKeyDataSizePerKey;
    }

    public ProximityInfoWrapper build() {
        return build(new SpatialModelOption());
    }

    /**
     * Generates proximity info.
     */
    public ProximityInfoWrapper build(SpatialModelOption spatialModelOption) {

        // Gets all available keys, then stores their sizes and locations into proximity info.

        ArrayList<SoftKeyView> keys = new ArrayList<SoftKeyView>();

        // An explicit stack replaces recursion. Children are popped in reverse order, which only
        // changes the order in which keys are indexed.
        Stack<View> parents = new Stack<View>();
        if (mInputArea == null) return null;
        parents.push(mInputArea);

        while(!parents.empty()) {
            View parent = parents.pop();
            // Invisible and gone views are skipped along with their whole subtree.
            if (parent.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (shouldAddToProximityInfo(parent)) {
                // The cast relies on shouldAddToProximityInfo accepting only SoftKeyView
                // instances.
                keys.add((SoftKeyView) parent);
            } else {
                if (parent instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) parent;
                    for (int index = 0; index < container.getChildCount(); index++) {
                        parents.push(container.getChildAt(index));
                    }
                }
            }
        }

        if (keys.isEmpty()) {
            return null;
        }

        // Sets spatial information.
        spatialModelOption.maxProximityCharsSize = mMaxProximityCharSize;
        // Display size is taken from the input area's layout bounds.
        spatialModelOption.displayWidth = mInputArea.getRight() - mInputArea.getLeft();
        spatialModelOption.displayHeight = mInputArea.getBottom() - mInputArea.getTop();
        spatialModelOption.gridWidth = GRID_WIDTH;
        spatialModelOption.gridHeight = GRID_HEIGHT;

        // To detect the most common used key width.
        SparseIntArray keyWidths = new SparseIntArray();

        int[] keyboardLocation = new int[2];
        // Key positions below are made relative to this point, so both must come from
        // getLocationInWindow.
        mKeyboardView.getLocationInWindow(keyboardLocation);

        // Sets all detected keys to proximity info.
        spatialModelOption.keyCount = keys.size();
        // Arrays are sized for every collected key. Keys skipped for lacking key data leave unused
        // entries at the end, and keyCount is lowered to the filled count afterwards.
        spatialModelOption.softKeyViewId = new int[spatialModelOption.keyCount];
        spatialModelOption.keyXCoordinates = new int[spatialModelOption.keyCount];
        spatialModelOption.keyYCoordinates = new int[spatialModelOption.keyCount];
        spatialModelOption.keyWidths = new int[spatialModelOption.keyCount];
        spatialModelOption.keyHeights = new int[spatialModelOption.keyCount];
        spatialModelOption.keyData
                = new int[spatialModelOption.keyCount][mMaxKeyDataSizePerKey];
        int[] keyPosition = new int[2];
        Set<View> keySet = new HashSet<View>(keys.size());
        int keySetIndex = 0;
        for (int index = 0; index < keys.size(); index++) {
            SoftKeyView key = keys.get(index);

            int[] keyCodes = getKeyDataOfKeyView(key);
            // Keys without key data are skipped.
            if (keyCodes == null) {
                continue;
            }
            keySet.add(key);

            key.getLocationInWindow(keyPosition);
            // The id is the compacted index among kept keys, not the view's id.
            spatialModelOption.softKeyViewId[keySetIndex] = keySetIndex;
            // For example, with a row length of 3 and codes {97}, the row becomes {97, -1, -1}.
            for (int j = 0; j < spatialModelOption.keyData[keySetIndex].length; ++j) {
                if (j < keyCodes.length) {
                    spatialModelOption.keyData[keySetIndex][j] = keyCodes[j];
                } else {
                    spatialModelOption.keyData[keySetIndex][j] = INVALID_KEYDATA;
                }
            }
            spatialModelOption.keyXCoordinates[keySetIndex]
                    = keyPosition[0] - keyboardLocation[0];
            spatialModelOption.keyYCoordinates[keySetIndex]
                    = keyPosition[1] - keyboardLocation[1];
            spatialModelOption.keyWidths[keySetIndex] = key.getRight() - key.getLeft();
            spatialModelOption.keyHeights[keySetIndex] = key.getBottom() - key.getTop();

            ViewGroup.LayoutParams params = key.getLayoutParams();
            int keyWidth = spatialModelOption.keyWidths[keySetIndex];
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // Half the combined horizontal margin is added, so width 90 with margins 6 and 4
                // counts as 95 in the histogram.
                keyWidth += (marginParams.leftMargin + marginParams.rightMargin) / 2;
            }
            // SparseIntArray.get returns 0 for an absent width, so a width's first occurrence
            // stores 1.
            keyWidths.put(keyWidth, keyWidths.get(keyWidth) + 1);
            ++keySetIndex;
        }
        spatialModelOption.keyCount = keySetIndex;

        // Detects the most common used key width. The most common key width is not always the
        // max key width.
        spatialModelOption.mostCommonKeyWidth = 0;
        int lastFrequency = 0;
        // Widths are visited in ascending order and only a strictly higher count wins, so ties go
        // to the narrowest. For example, {60:1, 95:4, 120:4} yields 95.
        for (int i = 0; i < keyWidths.size(); i++) {
            if (keyWidths.valueAt(i) > lastFrequency) {
                lastFrequency = keyWidths.valueAt(i);
                spatialModelOption.mostCommonKeyWidth = keyWidths.keyAt(i);
            }
        }

        // No sweet-spot data is supplied; these fields are set explicitly to null.
        spatialModelOption.sweetSpotCenterXs = null;
        spatialModelOption.sweetSpotCenterYs = null;
        spatialModelOption.sweetSpotRadii = null;


        // keySet holds only the views that had key data, matching keyCount.
        return new ProximityInfoWrapper(spatialModelOption, keySet);
    }

    /**
     * Gets all available key data from {@code softKeyView} as a {@code int[]}. If it fails
     * to get the keydata, it returns null.
     */
    public abstract int[] getKeyDataOfKeyView(View softKeyView);

    /**
     * @param view A {@link View} have been detected.
     * @return true, If we should add {@code view} into proximity info;
     *         Otherwise, false.
     */
    public abstract boolean shouldAddToProximityInfo(View view);
}

/*
 * Measures each key view's bounds relative to the keyboard view and stores them in parallel
 * arrays, indexed by position in the sparse array rather than by key. It also records the most
 * common non-zero key width and height. The arrays are sized at construction, so updateBounds can
 * be called again to refresh the values only while the number of key views stays the same; more
 * views would index past the arrays.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

public final class SoftKeyGeometry
       {
         public final int[] widths;
         public final float[] centerXs;
         public final SparseArray<SoftKeyView> keyViews;
         public final int[] lefts;
         public final int[] tops;
         public final int[] heights;
         public final float[] centerYs;
         public int mostCommonWidth;
         public int mostCommonHeight;

         public SoftKeyGeometry(SoftKeyboardView keyboardView, SparseArray<SoftKeyView> keyViews)
         {
           this.keyViews = keyViews;
           int i = keyViews.size();
           this.tops = new int[i];
           this.lefts = new int[i];
           this.widths = new int[i];
           this.heights = new int[i];
           this.centerXs = new float[i];
           this.centerYs = new float[i];
           updateBounds(keyboardView);
         }

         public final void updateBounds(SoftKeyboardView softKeyboardView) {
           Rect rect = new Rect();
           int i = this.keyViews.size();
           for (int j = 0; j < i; j++) {
             SoftKeyView keyView = this.keyViews.valueAt(j);
             ViewBoundsUtil.getRelativeBounds(keyView.getHostView(), softKeyboardView, rect);
             this.lefts[j] = rect.left;
             this.tops[j] = rect.top;
             this.widths[j] = rect.width();
             this.heights[j] = rect.height();
             // Exact centres keep halves: left 0 and width 5 give 2.5.
             this.centerXs[j] = rect.exactCenterX();
             this.centerYs[j] = rect.exactCenterY();
           }

           // One count table is shared by both searches, and findMostFrequent clears it before
           // returning, so the second search starts empty.
           SparseIntArray counts = new SparseIntArray();
           this.mostCommonWidth = findMostFrequent(this.widths, counts);
           this.mostCommonHeight = findMostFrequent(this.heights, counts);
         }

         // Returns the most frequent non-zero value, or 0 if there is none.
         private static int findMostFrequent(int[] values, SparseIntArray counts)
         {
           int result = 0;
           for (int value : values) {
             if (value != 0) {
               counts.put(value, 1 + counts.get(value));
             }
           }
           int maxCount = 0;
           int size = counts.size();
           for (int j = 0; j < size; j++) {
             int count = counts.valueAt(j);
             // Strict greater-than keeps the first value that reached the top count, and
             // SparseIntArray iterates keys in ascending order, so ties go to the smaller value.
             // For example, widths {0,50,50,60,60} give 50.
             if (count > maxCount) {
               maxCount = count;
               result = counts.keyAt(j);
             }
           }
           counts.clear();
           return result;
         }
       }

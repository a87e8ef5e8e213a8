/*
 * Builds a key-proximity model for the soft keyboard in native code and queries it for the keys
 * nearest a point. buildSpatialModel walks the visible view tree for SoftKeyView keys, measures
 * each one relative to the keyboard view and picks the most common padded key width. It passes all
 * of this through SpatialModelOption to nativeCreate, whose returned handle is kept in
 * mModelPointer. getNearestKeyCodes forwards to native code with that handle, and close releases
 * it and zeroes it. The native libraries are loaded when the class initialises.
 */
package com.google.android.apps.inputmethod.libs.gesture;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.ArrayList;
import java.util.Stack;
import unnamed.SpatialModelOption;

public class SpatialModel {
   static final int GRID_HEIGHT = 16;
   static final int GRID_WIDTH = 32;
   static final int MAX_PROXIMITY_CHARS_SIZE = 16;
   /**
    * Native handle returned by nativeCreate; 0 after close.
    */
   private long mModelPointer;


   static {
      try {
         // On failure only a log line is written, and any later native call then throws
         // UnsatisfiedLinkError.
         System.loadLibrary("gnustl_shared");
         System.loadLibrary("jni_delight");
      } catch (UnsatisfiedLinkError e) {
         Log.e("GooglePinyinIME", "Could not load native library");
      }

   }

   public SpatialModel(SpatialModelOption option) {
      // Language is always "en".
      this.mModelPointer = this.nativeCreate("en", option.maxProximityCharsSize, option.displayWidth, option.displayHeight, option.gridWidth, option.gridHeight, option.mostCommonKeyWidth, option.keyCount, option.keyXCoordinates, option.keyYCoordinates, option.keyWidths, option.keyHeights, option.softKeyViewId, option.sweetSpotCenterXs, option.sweetSpotCenterYs, option.sweetSpotRadii);
   }

   public static SpatialModel buildSpatialModel(SoftKeyboardView keyboardView, ViewGroup root) {
      ArrayList keys = new ArrayList();
      // Depth-first walk with an explicit stack: children are pushed in order and so popped last
      // first, which fixes the key order and thus the index used in every per-key array.
      Stack stack = new Stack();
      stack.push(root);

      // Collect all visible soft keys under the root view
      while(!stack.empty()) {
         View view = (View)stack.pop();
         // Hidden or gone subtrees are skipped entirely. A SoftKeyView is
         // never searched for nested keys.
         if(view.getVisibility() == View.VISIBLE) {
            if(view instanceof SoftKeyView) {
               keys.add((SoftKeyView)view);
            } else if(view instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)view;

               for(int childIndex = 0; childIndex < group.getChildCount(); ++childIndex) {
                  stack.push(group.getChildAt(childIndex));
               }
            }
         }
      }

      SpatialModelOption option = new SpatialModelOption();
      // Same values as MAX_PROXIMITY_CHARS_SIZE, GRID_WIDTH and GRID_HEIGHT; the display size is
      // the root's laid-out size, not the screen's.
      option.maxProximityCharsSize = 16;
      option.displayWidth = root.getRight() - root.getLeft();
      option.displayHeight = root.getBottom() - root.getTop();
      option.gridWidth = 32;
      option.gridHeight = 16;
      SparseIntArray widthCounts = new SparseIntArray();
      int[] keyboardLocation = new int[2];
      // Key positions below are offsets from this window location, so they are in keyboard-view
      // coordinates even when keys sit in nested groups.
      keyboardView.getLocationInWindow(keyboardLocation);
      int count;
      // With no keys, the count and arrays stay at the option's defaults and mostCommonKeyWidth
      // ends as 0.
      if(!keys.isEmpty()) {
         option.keyCount = keys.size();
         option.softKeyViewId = new int[option.keyCount];
         option.keyXCoordinates = new int[option.keyCount];
         option.keyYCoordinates = new int[option.keyCount];
         option.keyWidths = new int[option.keyCount];
         option.keyHeights = new int[option.keyCount];
         int[] keyLocation = new int[2];

         for(int keyIndex = 0; keyIndex < option.keyCount; ++keyIndex) {
            SoftKeyView key = (SoftKeyView)keys.get(keyIndex);
            option.softKeyViewId[keyIndex] = key.getId();
            key.getLocationInWindow(keyLocation);
            option.keyXCoordinates[keyIndex] = keyLocation[0] - keyboardLocation[0];
            option.keyYCoordinates[keyIndex] = keyLocation[1] - keyboardLocation[1];
            option.keyWidths[keyIndex] = key.getRight() - key.getLeft();
            option.keyHeights[keyIndex] = key.getBottom() - key.getTop();
            ViewGroup.LayoutParams layoutParams = key.getLayoutParams();
            int width = option.keyWidths[keyIndex];
            if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
               ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
               // Adds half the combined horizontal margins with integer division: a 90 px key with
               // margins 6 and 6 counts as 96, while margins 5 and 0 add 2.
               width += (params.leftMargin + params.rightMargin) / 2;
            }

            // SparseIntArray.get returns 0 for an unseen width, so the first sighting stores 1.
            widthCounts.put(width, 1 + widthCounts.get(width));
         }
      }

      option.mostCommonKeyWidth = 0;
      int index = 0;
      int maxCount = 0;

      // SparseIntArray keeps its keys ascending and only a strictly higher count wins, so ties go
      // to the narrowest width: ten keys of 96 and ten of 144 give 96.
      while(index < widthCounts.size()) {
         count = widthCounts.valueAt(index);
         if(count > maxCount) {
            int commonWidth = widthCounts.keyAt(index);
            option.mostCommonKeyWidth = commonWidth;
            maxCount = count;
         }

         ++index;
      }

      // No sweet-spot data is supplied to the native model.
      option.sweetSpotCenterXs = null;
      option.sweetSpotCenterYs = null;
      option.sweetSpotRadii = null;
      return new SpatialModel(option);
   }

   private native long nativeCreate(String language, int maxProximityCharsSize, int displayWidth, int displayHeight, int gridWidth, int gridHeight, int mostCommonKeyWidth, int keyCount, int[] keyXCoordinates, int[] keyYCoordinates, int[] keyWidths, int[] keyHeights, int[] softKeyViewIds, float[] sweetSpotCenterXs, float[] sweetSpotCenterYs, float[] sweetSpotRadii);

   private native int nativeGetNearestKeyCodes(long modelPointer, int x, int y, int maxCount, int[] keyCodes, float[] distances);

   private native void nativeRelease(long modelPointer);

   /**
    * Once released the handle is 0, so a second call makes no native call.
    */
   public void close() {
      if(this.mModelPointer != 0L) {
         this.nativeRelease(this.mModelPointer);
      }

      this.mModelPointer = 0L;
   }

   public int getNearestKeyCodes(int x, int y, int maxCount, int[] keyCodes, float[] distances) {
      // Passes the current handle as it stands, which is 0 after close.
      return this.nativeGetNearestKeyCodes(this.mModelPointer, x, y, maxCount, keyCodes, distances);
   }
}

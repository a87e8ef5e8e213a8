package com.google.android.apps.inputmethod.libs.latin.handler;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.gestureui.AbstractGestureMotionEventHandler;
import com.google.android.apps.inputmethod.wear.R;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardState;
import unnamed.LanguageModelFacilitator;
import unnamed.Logger;
import unnamed.PooledKeyEvent;
import unnamed.TouchPoint;
import unnamed.ViewBoundsUtil;

/**
 * Customized gesture touch handler for latin gesture input.
 */
public class LatinGestureMotionEventHandler extends AbstractGestureMotionEventHandler {

   // Ignore the touch event on spacebar if the angle of finger movement (Y / X) is below this ratio.
   private static final float MAX_OFFSET_GESTURE_ON_SPACE_KEY_RATE = 0.4f;

   // State to pass state info from IME side.
   public AtomicBoolean gestureTypingEnabled = new AtomicBoolean(false);

   public LanguageModelFacilitator imeState;

   /**
    * Language bits that are compared against the keyboard state masked with LANG_STATES_MASK.
    */
   public static final long langChrState = KeyboardState.parseState("LANG_CHR");
   public static final long langMyState = KeyboardState.parseState("LANG_MY");
   public static final long langHiState = KeyboardState.parseState("LANG_HI");

   public LatinGestureMotionEventHandler(float minFlingCoef) {
      super(/* minFlingTime= */ 250, /* flingVelocityDecay= */ 0.9f, minFlingCoef,
          /* maxGestureTouchCount= */ 3.0f);
   }

   public LatinGestureMotionEventHandler() {
      super(100);
   }

   /**
    * Also takes the keyboard's events, so the IME's enable and disable key events reach it.
    */
   @Override
   public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
      super.initialize(context, delegate);
      delegate.getKeyboard().addEventConsumer(this);
   }

   /**
    * Gesture typing stays off after deactivation until an enable key event arrives again.
    */
   @Override
   public synchronized void deactivate() {
      super.deactivate();
      gestureTypingEnabled.set(false);
   }

   @Override
   public boolean consumeEvent(PooledKeyEvent in) {
      KeyData key = in.getKey();

      // The three control key codes below are consumed here and never reach the superclass.
      if (key != null) {
        // Disable gesture typing.
        if (key.keyCode == -200002) {
          Logger.log("LatinMotionHandler", "consumeEvent() : GestureTypingEnabled = false");
          gestureTypingEnabled.set(false);
          return true;
        // Enable gesture typing unless the language doesn't support it.
        } else if (key.keyCode == -200001) {
          Logger.log("LatinMotionHandler", "consumeEvent() : GestureTypingEnabled = true");
          // Enabling is refused for the LANG_MY and LANG_CHR states; every other language turns it
          // on.
          long state = mDelegate.getKeyboard().getStates();
          gestureTypingEnabled.set(
              (state & KeyboardState.LANG_STATES_MASK) != langMyState
              && (state & KeyboardState.LANG_STATES_MASK) != langChrState);
          return true;
        // Sub category switch.
        } else if ((key.keyCode == ActionCodes.SWITCH_SUB_CATEGORY)) {
          // Only LANG_HI changes the flag here: it is on with no sub category or with sub category
          // 1, and off otherwise. Other languages leave the flag unchanged.
          long state = mDelegate.getKeyboard().getStates();
          boolean gestureTypingState = false;
          if ((state & KeyboardState.LANG_STATES_MASK) == langHiState) {
            long hiSubCategory = state & KeyboardState.SUB_CATEGORY_STATES_MASK;
            gestureTypingState = hiSubCategory == 0
                || hiSubCategory == KeyboardState.STATE_SUB_CATEGORY_1;
            gestureTypingEnabled.set(gestureTypingState);
          }
          Logger.log("LatinMotionHandler",
              "consumeEvent() : SubCategorySwitch, GestureTypingEnabled = %s",
              gestureTypingState);
          return true;
        }
      }
      return super.consumeEvent(in);
   }

   @Override
   public ViewGroup getRootViewOfInputKeys(View view) {
      if (view == null) {
         return null;
      }
      return (ViewGroup) view.findViewById(R.id.input_area);
   }

   @Override
   protected boolean shouldStartGestureInput() {
      if (super.shouldStartGestureInput()) {
         // Ignore gesture input starting on the spacebar, if the angle of the movement is close
         // to a horizontal line and the last point is still within the spacebar's vertical bounds.
         int size = mFirstPointOfTracks.size();
         // A single pointer that starts on the spacebar with a near-horizontal move is enough to
         // block the whole gesture.
         for (int i = 0; i < size; i++) {
            // Get pointer id and the pointer's down event information.
            int pointId = mFirstPointOfTracks.keyAt(i);
            TouchPoint down = mFirstPointOfTracks.valueAt(i);

            View downKey = mTouchDownViews.get(pointId);
            boolean offsetGestureOnSpacebar = false;
            if (downKey != null && downKey instanceof SoftKeyView) {
               SoftKeyView downSoftKey = (SoftKeyView) downKey;
               Action downAction = downSoftKey.getActionDef(GestureType.PRESS);
               // 62 is the space key code.
               if (downAction != null && downAction.keyDatas[0] != null
                   && downAction.keyDatas[0].keyCode == KeyEvent.KEYCODE_SPACE) {
                  // Each pointer in mFirstPointOfTracks is expected to have an entry in
                  // mLastPointOfTracks.
                  TouchPoint lastPoint = mLastPointOfTracks.get(pointId);
                  // Get the space bar area.
                  Rect spacebarRect = new Rect();
                  ViewBoundsUtil.getRelativeBounds(downSoftKey, mSoftKeyboardView, spacebarRect);
                  // Bounds are in mSoftKeyboardView coordinates, and a point exactly on the top or
                  // bottom edge counts as inside.
                  if (lastPoint.y < spacebarRect.top || lastPoint.y > spacebarRect.bottom) {
                     // Ignore if the last touch (not fling) point is out of the bound of
                     // spacebar.
                     offsetGestureOnSpacebar = false;
                  } else {
                     // Calculate the offset of the touch down point and last point.
                     float offsetX = Math.abs(lastPoint.x - down.x);
                     float offsetY = Math.abs(lastPoint.y - down.y);
                     // With no X movement, the move counts as horizontal only if there was no
                     // movement at all. This also avoids dividing by zero.
                     if (offsetX == 0) {
                        offsetGestureOnSpacebar = offsetY == 0;
                     } else {
                        // For example, moving 10 px sideways and 3 px vertically gives 0.3, which
                        // is below 0.4, so it is treated as a spacebar swipe and blocks gesture
                        // input.
                        offsetGestureOnSpacebar = offsetY / offsetX
                            < MAX_OFFSET_GESTURE_ON_SPACE_KEY_RATE;
                     }
                  }
               }
            }
            if (offsetGestureOnSpacebar) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   @Override
   public boolean isImeReadyForGestureInput() {
      // While the instance is null, the lookup is retried on every call.
      if (imeState == null) {
        // Fetched lazily, as it may not be available yet.
        imeState = LanguageModelFacilitator.getInstance();
      }
      // All three must hold: gesture typing enabled by a key event, the facilitator available, and
      // the language model ready.
      return gestureTypingEnabled.get() && imeState != null
          && imeState.languageModelManager.isReadyForTouch();
   }

   @Override
   protected boolean allowGestureInput(SoftKeyView downKey) {
     // Ignore keys which have down action (e.g. Shift) or don't have press action.
     if (downKey.getActionDef(GestureType.DOWN) != null) {
       return false;
     }

     Action pressAction = downKey.getActionDef(GestureType.PRESS);
     if (pressAction == null) {
       return false;
     }

     // 67 is the delete key code.
     if (pressAction.keyDatas[0] == null
         || pressAction.keyDatas[0].keyCode == KeyEvent.KEYCODE_DEL) {
       return false;
     }
     return true;
   }
}

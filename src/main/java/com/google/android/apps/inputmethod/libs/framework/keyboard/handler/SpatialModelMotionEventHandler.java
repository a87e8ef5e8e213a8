/*
 * Turns a key touch into either a single-key event or a multi-key event that carries nearby
 * candidate keys and their scores. A KeyNeighborhood, built lazily from the current keyboard view,
 * supplies neighbors, key bounds and per-key score models. It is dropped when the view changes and
 * refreshed when the layout changes. On each call, the reusable lists touchedKeys and
 * touchDistances are filled in parallel with the touched key first, then passed to the delegate as
 * key data and scores.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyNeighborhood;
import unnamed.KeyTouchHandler;
import unnamed.PooledKeyEvent;

/**
 * Uses a spatial model to determine if there is any likely keys when a key is
 * touched, then calls the delegate to fire an event.
 */
public class SpatialModelMotionEventHandler extends BasicMotionEventHandler {
  /**
   * Score margin read from resources in initialize; zero or negative disables pruning, so every
   * nearby candidate is kept.
   */
  public float pruningDelta;
  public KeyNeighborhood spatialModel;
  /**
   * Cleared and refilled on each non-feedback fireKeyData call; index i here matches index i in
   * touchDistances, with the touched key at index 0.
   */
  public final ArrayList<SoftKeyView> touchedKeys = new ArrayList<SoftKeyView>();
  public final ArrayList<Float> touchDistances = new ArrayList<Float>();
  public final ArrayList<KeyData> keyActionDefs = new ArrayList<KeyData>();

  public SpatialModelMotionEventHandler() {
    pruningDelta = 0.0f;
  }

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    super.initialize(context, delegate);
    Resources resources = context.getResources();
    // With base 1 and pbase 1, getFraction returns the fraction value itself.
    pruningDelta = resources.getFraction(R.fraction.spatial_model_pruning_delta_score, 1, 1);
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    if (this.softKeyboardView != softKeyboardView) {
      // A model built for the old view's layout would give wrong neighbors, so it is discarded and
      // rebuilt lazily on the next touch.
      this.spatialModel = null;
    }
    super.setSoftKeyboardView(softKeyboardView);
  }

  @Override
  public void onSoftKeyboardViewLayout(
      boolean changed, int left, int top, int right, int bottom) {
    super.onSoftKeyboardViewLayout(changed, left, top, right, bottom);
    if (changed && spatialModel != null) {
      // Only a changed layout invalidates stored key positions; an unbuilt model needs no refresh
      // because it is created from the current layout.
      spatialModel.refreshLayout();
    }
  }

  @Override
  public void fireKeyData(KeyTouchHandler keyTouchHandler, GestureType gestureType,
      KeyData keyData, SoftKeyDef softKeyDef, boolean down, boolean heedMinimumInterval,
      int tapCount, boolean isFeedbackKey) {
    if (keyData == null || keyTouchHandler == null) {
      return;
    }
    // Feedback keys bypass the spatial model and go straight to the base handler.
    if (isFeedbackKey) {
      super.fireKeyData(
          keyTouchHandler, gestureType, keyData, softKeyDef, down,
          heedMinimumInterval, tapCount, true);
      return;
    }
    if (spatialModel == null) {
      spatialModel = new KeyNeighborhood(softKeyboardView);
    }
    touchedKeys.clear();
    touchDistances.clear();
    // Truncated to int for the rectangle distance test; the scored position uses these ints
    // multiplied by the model's scale factors.
    int touchX = (int) keyTouchHandler.touchX;
    int touchY = (int) keyTouchHandler.touchY;
    SoftKeyView touchedKey = keyTouchHandler.softKeyView;
    touchedKeys.add(touchedKey);
    // A negative index means the key is not in the model's layout; such a key gets a fixed score
    // of 1.0 and no neighbors, so it is fired alone through the base path.
    int keyIndex = spatialModel.keyLayout.keyViews.indexOfKey(touchedKey.getId());
    if (keyIndex >= 0 && KeyNeighborhood.isValidKey(touchedKey)) {
      float scaledX = touchX * spatialModel.scaleX;
      float scaledY = touchY * spatialModel.scaleY;
      touchDistances.add(spatialModel.keyModels[keyIndex].score(scaledX, scaledY));
      spatialModel.candidateOrder.clear();
      spatialModel.candidateScores.clear();
      spatialModel.candidateKeys.clear();
      // Collect the neighboring keys close enough to the touch point and score them.
      int candidateCount = 0;
      for (int neighborIndex : spatialModel.neighbors[keyIndex]) {
        SoftKeyView neighbor = spatialModel.keyLayout.keyViews.valueAt(neighborIndex);
        if (KeyNeighborhood.isValidKey(neighbor)) {
          float keyLeft = spatialModel.keyLayout.keyLeft[neighborIndex];
          float keyRight = spatialModel.keyLayout.keyWidth[neighborIndex] + keyLeft;
          float keyTop = spatialModel.keyLayout.keyTop[neighborIndex];
          float keyBottom = spatialModel.keyLayout.keyHeight[neighborIndex] + keyTop;
          // A neighbor becomes a candidate only if the touch lies within maxDistance of its
          // rectangle, measured in unscaled view coordinates.
          if (KeyNeighborhood.distanceToRect(
              keyLeft, keyRight, keyTop, keyBottom, touchX, touchY) < spatialModel.maxDistance) {
            spatialModel.candidateOrder.add(candidateCount++);
            spatialModel.candidateKeys.add(neighbor);
            spatialModel.candidateScores.add(
                spatialModel.keyModels[neighborIndex].score(scaledX, scaledY));
          }
        }
      }
      // candidateOrder holds indices into candidateScores and candidateKeys, so sorting reorders
      // the indices while the parallel lists stay in place.
      Collections.sort(spatialModel.candidateOrder, spatialModel.scoreComparator);
      float touchedScore = touchDistances.get(0);
      if (pruningDelta > 0.0f) {
        // Only keep candidates scoring within pruningDelta of the touched key.
        float minScore = touchedScore - pruningDelta;
        for (int candidate : spatialModel.candidateOrder) {
          float score = spatialModel.candidateScores.get(candidate);
          if (score < minScore) {
            break;
          }
          touchedKeys.add(spatialModel.candidateKeys.get(candidate));
          touchDistances.add(score);
        }
      } else {
        for (int candidate : spatialModel.candidateOrder) {
          touchedKeys.add(spatialModel.candidateKeys.get(candidate));
          touchDistances.add(spatialModel.candidateScores.get(candidate));
        }
      }
    } else {
      touchDistances.add(1.0f);
    }

    // With no surviving candidate, the original keyData is fired as a plain single-key event.
    if (touchedKeys.size() <= 1) {
      super.fireKeyData(keyTouchHandler, gestureType, keyData, softKeyDef, down,
          heedMinimumInterval, tapCount, false);
    } else {
      keyActionDefs.clear();
      for (SoftKeyView softKeyView : touchedKeys) {
        // Each key contributes the first key data of its PRESS action regardless of gestureType,
        // and this includes the touched key itself.
        KeyData keyDataAlt = softKeyView.getSuitableActionDef(GestureType.PRESS).keyDatas[0];
        keyActionDefs.add(keyDataAlt);
      }
      if (BasicMotionEventHandler.shouldDeclareTargetHandler(gestureType)) {
        delegate.declareTargetHandler();
      }
      PooledKeyEvent event = PooledKeyEvent.obtain().reset();
      event.gesture = gestureType;
      // Releases any key data array still held from earlier use before a new one is assigned.
      event.recycleKeyData();
      event.keyData = keyActionDefs.toArray(
          PooledKeyEvent.obtainKeyDataArray(keyActionDefs.size()));
      int scoreCount = touchDistances.size();
      float[] scores = PooledKeyEvent.obtainScoreArray(scoreCount);
      for (int index = 0; index < scoreCount; index++) {
        scores[index] = touchDistances.get(index);
      }
      event.scores = scores;
      event.validate();
      PooledKeyEvent positionedEvent =
          event.setPosition(keyTouchHandler.touchX, keyTouchHandler.touchY);
      positionedEvent.eventTime = keyTouchHandler.eventTime;
      positionedEvent.source = super.getEventSource();
      positionedEvent.type = 1;
      delegate.fireEvent(positionedEvent);
    }
  }
}

package com.google.android.apps.inputmethod.libs.gestureui;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;
import com.google.android.apps.inputmethod.libs.gesture.AbstractProximityInfoBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionCodes;
import unnamed.GesturePoint;
import unnamed.GestureType;
import unnamed.KeyIntention;
import unnamed.PointerTracks;
import unnamed.PooledKeyEvent;
import unnamed.ProximityInfoWrapper;
import unnamed.TouchPoint;
import unnamed.ViewBoundsUtil;

/**
 * Turns a slide across the input keys into gesture events for the input method: -10028 while the
 * finger moves (at most once per fire interval) and -10029 when it lifts, each carrying the trails
 * drawn so far with the keys they were drawn over. A touch only becomes a gesture once
 * {@link #shouldStartGestureInput()} says so; the handler then claims the touch sequence, so the
 * keys under the trail are not typed as well.
 */
public abstract class AbstractGestureMotionEventHandler extends AbstractMotionEventHandler
    implements IEventConsumer {

  /** The key size the start thresholds are measured in. */
  public static final class LayoutData {
    public int keyWidth;
    public int keyHeight;
  }

  private static final int MAX_PROXIMITY_CHARS_SIZE = 16;
  private static final int MAX_KEY_DATA_SIZE_PER_KEY = 1;
  /** Decode trail points closer than this share of a key width to the last one are skipped. */
  private static final float MIN_SAMPLING_RATIO_TO_KEY_WIDTH = 0.1f;

  private final int fireIntervalMs;
  private final float fastMoveRatio;
  private final float minDistanceRatio;
  private final float maxDistanceRatio;

  public IMotionEventHandlerDelegate mDelegate;
  public SoftKeyboardView mSoftKeyboardView;
  public ViewGroup mInputKeyViewGroup;
  public ProximityInfoWrapper mProximityInfoWrapper;
  protected final LayoutData mLayoutData = new LayoutData();

  /** Per pointer: where it went down, where it is now, the key it went down on, how far it went. */
  protected final SparseArray<TouchPoint> mFirstPointOfTracks = new SparseArray<TouchPoint>();
  protected final SparseArray<TouchPoint> mLastPointOfTracks = new SparseArray<TouchPoint>();
  protected final SparseArray<View> mTouchDownViews = new SparseArray<View>();
  protected final SparseArray<Float> mTracksDistance = new SparseArray<Float>();
  /** The trails handed to the decoder, by pointer id. */
  public final Map<Integer, List<GesturePoint>> mTracksForDecode =
      new HashMap<Integer, List<GesturePoint>>();

  private float minDistanceThreshold;
  private float maxDistanceThreshold;
  private float fastMoveThreshold;
  private int minSamplingDistanceSquared;

  private boolean mAllowGestureInput = true;
  private boolean mInGestureInputing;
  private long mNextFireTime;

  /** Fire interval in milliseconds, with the default start thresholds. */
  protected AbstractGestureMotionEventHandler(int fireIntervalMs) {
    this(fireIntervalMs, 1.0f, 0.38f, 3f);
  }

  /**
   * @param fireIntervalMs the least time between two gesture events while the finger moves
   * @param fastMoveRatio key widths per second from which a trail counts as a fast move
   * @param minDistanceRatio key widths a trail must pass before it may start a gesture
   * @param maxDistanceRatio key widths beyond which a trail is a gesture whatever else it does
   */
  protected AbstractGestureMotionEventHandler(int fireIntervalMs, float fastMoveRatio,
      float minDistanceRatio, float maxDistanceRatio) {
    this.fireIntervalMs = fireIntervalMs;
    this.fastMoveRatio = fastMoveRatio;
    this.minDistanceRatio = minDistanceRatio;
    this.maxDistanceRatio = maxDistanceRatio;
  }

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    mDelegate = delegate;
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    if (softKeyboardView != mSoftKeyboardView) {
      close();
      mSoftKeyboardView = softKeyboardView;
      mInputKeyViewGroup = getRootViewOfInputKeys(softKeyboardView);
    }
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean hasChanged, int l, int t, int r, int b) {
    if (hasChanged) {
      // Keys moved: the proximity info is built again on the next touch.
      closeProximityInfo();
    }
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    return false;
  }

  /** Whether the input method can take gesture events now. */
  public boolean isImeReadyForGestureInput() {
    return true;
  }

  @Override
  public void handle(MotionEvent event) {
    if (mSoftKeyboardView == null || mInputKeyViewGroup == null
        || mInputKeyViewGroup.getVisibility() != View.VISIBLE || !initProximityInfo()) {
      return;
    }
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
      int index = event.getActionIndex();
      View key = findKeyAt(event.getX(index), event.getY(index));
      if (!mInGestureInputing && action == MotionEvent.ACTION_DOWN) {
        mAllowGestureInput = key instanceof SoftKeyView && allowGestureInput((SoftKeyView) key);
      }
      if (key != null && mProximityInfoWrapper.hasView(key)) {
        mTouchDownViews.put(event.getPointerId(index), key);
      }
    }
    if (!mAllowGestureInput) {
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        reset();
      }
      return;
    }
    boolean added = addMotionPoints(event);
    boolean finished = action == MotionEvent.ACTION_UP;
    boolean canceled = action == MotionEvent.ACTION_CANCEL;
    if (mTouchDownViews.size() > 0 && (added || finished) && !canceled) {
      long now = SystemClock.uptimeMillis();
      if (!mInGestureInputing && isImeReadyForGestureInput() && shouldStartGestureInput()) {
        mInGestureInputing = true;
        mDelegate.declareTargetHandler();
        mNextFireTime = now + fireIntervalMs;
      }
      if (mInGestureInputing && (finished || now >= mNextFireTime)) {
        KeyData keyData = new KeyData(finished ? ActionCodes.GESTURE_FINISH : ActionCodes.GESTURE, KeyIntention.DECODE,
            new PointerTracks(mProximityInfoWrapper, copyOfTracks()));
        mDelegate.fireEvent(PooledKeyEvent.obtain(keyData));
        mNextFireTime = now + fireIntervalMs;
      }
    }
    if (finished || canceled) {
      reset();
    }
  }

  @Override
  public void reset() {
    mAllowGestureInput = true;
    mInGestureInputing = false;
    mFirstPointOfTracks.clear();
    mLastPointOfTracks.clear();
    mTouchDownViews.clear();
    mTracksDistance.clear();
    mTracksForDecode.clear();
  }

  @Override
  public void deactivate() {
    reset();
  }

  @Override
  public void close() {
    reset();
    closeProximityInfo();
    mInputKeyViewGroup = null;
    mSoftKeyboardView = null;
  }

  /**
   * Whether the trails so far make a gesture: one of them went past the least distance, and it
   * either moved fast or went past the largest distance.
   */
  protected boolean shouldStartGestureInput() {
    for (int i = 0; i < mFirstPointOfTracks.size(); i++) {
      int pointerId = mFirstPointOfTracks.keyAt(i);
      float distance = trackDistance(pointerId);
      if (distance < minDistanceThreshold) {
        continue;
      }
      if (movedLongEnoughToBeAGestureThanOtherActions(pointerId)) {
        return true;
      }
      TouchPoint first = mFirstPointOfTracks.valueAt(i);
      TouchPoint last = mLastPointOfTracks.get(pointerId);
      int elapsed = last.time - first.time;
      if (elapsed <= 0 || distance * 1000f / elapsed >= fastMoveThreshold) {
        return true;
      }
    }
    return false;
  }

  /** Whether the pointer's trail is too long to be a slide or a press on one key. */
  protected boolean movedLongEnoughToBeAGestureThanOtherActions(int pointerId) {
    return trackDistance(pointerId) >= maxDistanceThreshold;
  }

  /** Takes the key size from the proximity info and derives the start thresholds from it. */
  protected void computeGestureStartThresholds() {
    mLayoutData.keyWidth = mProximityInfoWrapper.mostCommonKeyWidth;
    int height = 0;
    for (int i = 0; i < mProximityInfoWrapper.option.keyCount; i++) {
      height = Math.max(height, mProximityInfoWrapper.option.keyHeights[i]);
    }
    mLayoutData.keyHeight = height;
    int keyWidth = getKeyWidthForThresholdComputation();
    minDistanceThreshold = minDistanceRatio * keyWidth;
    maxDistanceThreshold = maxDistanceRatio * keyWidth;
    fastMoveThreshold = fastMoveRatio * keyWidth;
    float sampling = MIN_SAMPLING_RATIO_TO_KEY_WIDTH * keyWidth;
    minSamplingDistanceSquared = (int) (sampling * sampling);
  }

  protected int getKeyWidthForThresholdComputation() {
    return mLayoutData.keyWidth;
  }

  protected int getKeyHeightForThresholdComputation() {
    return mLayoutData.keyHeight;
  }

  /** Whether a touch that goes down on the key may become a gesture. */
  protected abstract boolean allowGestureInput(SoftKeyView key);

  /** The view that holds the input keys of the keyboard view. */
  public abstract ViewGroup getRootViewOfInputKeys(View keyboardView);

  private boolean initProximityInfo() {
    if (mProximityInfoWrapper != null) {
      return true;
    }
    mProximityInfoWrapper = new KeyProximityInfoBuilder(mSoftKeyboardView, mInputKeyViewGroup)
        .build();
    if (mProximityInfoWrapper == null) {
      return false;
    }
    computeGestureStartThresholds();
    return true;
  }

  private void closeProximityInfo() {
    if (mProximityInfoWrapper != null) {
      mProximityInfoWrapper.close();
      mProximityInfoWrapper = null;
    }
  }

  /** The soft key under the point, in the keyboard view's coordinates. */
  private View findKeyAt(float x, float y) {
    Rect bounds = new Rect();
    ArrayList<View> views = new ArrayList<View>();
    views.add(mInputKeyViewGroup);
    while (!views.isEmpty()) {
      View view = views.remove(views.size() - 1);
      if (view.getVisibility() != View.VISIBLE) {
        continue;
      }
      if (view instanceof SoftKeyView) {
        ViewBoundsUtil.getRelativeBounds(view, mSoftKeyboardView, bounds);
        if (bounds.contains((int) x, (int) y)) {
          return view;
        }
      } else if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          views.add(group.getChildAt(i));
        }
      }
    }
    return null;
  }

  /** Adds the event's points to the trails; true if a decode trail got a new point. */
  private boolean addMotionPoints(MotionEvent event) {
    boolean added = false;
    int action = event.getActionMasked();
    for (int i = 0; i < event.getPointerCount(); i++) {
      int pointerId = event.getPointerId(i);
      if (mTouchDownViews.get(pointerId) == null) {
        continue;
      }
      float x = event.getX(i);
      float y = event.getY(i);
      TouchPoint point = new TouchPoint();
      point.x = x;
      point.y = y;
      point.time = (int) event.getEventTime();
      if (mFirstPointOfTracks.get(pointerId) == null) {
        mFirstPointOfTracks.put(pointerId, point);
      }
      mLastPointOfTracks.put(pointerId, point);

      List<GesturePoint> track = mTracksForDecode.get(pointerId);
      GesturePoint gesturePoint = new GesturePoint(x, y, event.getEventTime());
      if (track == null) {
        track = new ArrayList<GesturePoint>();
        track.add(gesturePoint);
        mTracksForDecode.put(pointerId, track);
        added = true;
        continue;
      }
      GesturePoint last = track.get(track.size() - 1);
      float squared = (x - last.x) * (x - last.x) + (y - last.y) * (y - last.y);
      if (action != MotionEvent.ACTION_MOVE || squared > minSamplingDistanceSquared) {
        track.add(gesturePoint);
        mTracksDistance.put(pointerId, trackDistance(pointerId) + (float) Math.sqrt(squared));
        added = true;
      }
    }
    return added;
  }

  private float trackDistance(int pointerId) {
    Float distance = mTracksDistance.get(pointerId);
    return distance == null ? 0f : distance;
  }

  /** The trails as they are now; the decoder may read them after later points arrive. */
  private Map<Integer, List<GesturePoint>> copyOfTracks() {
    Map<Integer, List<GesturePoint>> copy = new HashMap<Integer, List<GesturePoint>>();
    for (Map.Entry<Integer, List<GesturePoint>> entry : mTracksForDecode.entrySet()) {
      copy.put(entry.getKey(), new ArrayList<GesturePoint>(entry.getValue()));
    }
    return copy;
  }

  /**
   * The keys whose press sends a decoded key: each is given the character it types (its data
   * when that is one character, else its key code).
   */
  private static final class KeyProximityInfoBuilder extends AbstractProximityInfoBuilder {
    KeyProximityInfoBuilder(View keyboardView, ViewGroup inputArea) {
      super(keyboardView, inputArea, MAX_PROXIMITY_CHARS_SIZE, MAX_KEY_DATA_SIZE_PER_KEY);
    }

    @Override
    public int[] getKeyDataOfKeyView(View softKeyView) {
      KeyData keyData = ((SoftKeyView) softKeyView).getPressActionFirstKeyData();
      if (keyData == null || keyData.intention != KeyIntention.DECODE) {
        return null;
      }
      if (keyData.data instanceof String && ((String) keyData.data).length() == 1) {
        return new int[] {((String) keyData.data).charAt(0)};
      }
      return new int[] {keyData.keyCode};
    }

    @Override
    public boolean shouldAddToProximityInfo(View view) {
      return view instanceof SoftKeyView
          && ((SoftKeyView) view).getActionDef(GestureType.PRESS) != null;
    }
  }
}

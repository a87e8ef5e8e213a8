package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.GestureType;
import unnamed.PooledKeyEvent;

/**
 * Scrubbing from one key: a finger that goes down on the key and slides sideways past one step
 * turns the touch into a scrub. The handler then takes the touch over and fires the start code
 * with the first position, the move code each time the position changes, and the finish code when
 * the finger lifts (the cancel code when the touch is cancelled). A position counts the steps from
 * where the finger went down, rightwards, or leftwards when the config says so; a step is a key
 * width, half of one at the HIGH level.
 */
public class ScrubMotionEventHandler extends AbstractMotionEventHandler {

  /** How fine the steps of a scrub are. */
  public enum Level {
    NORMAL,
    HIGH,
  }

  /** Which key scrubs, in which direction, and the codes that it fires. */
  public static class Config {
    public final int keyCode;
    public final boolean leftward;
    public final Level level;
    public final int startCode;
    public final int moveCode;
    public final int finishCode;
    public final int cancelCode;
    /** An integer array resource: its first item is the position that a scrub starts at. */
    public final int initialStopPositionsId;

    public Config(int keyCode, boolean leftward, Level level, int startCode, int moveCode,
        int finishCode, int cancelCode, int initialStopPositionsId) {
      this.keyCode = keyCode;
      this.leftward = leftward;
      this.level = level;
      this.startCode = startCode;
      this.moveCode = moveCode;
      this.finishCode = finishCode;
      this.cancelCode = cancelCode;
      this.initialStopPositionsId = initialStopPositionsId;
    }
  }

  /** The key that asks the keyboard for the feedback of one step of a scrub. */
  public static final class ScrubKey {
    public static final KeyData keyData =
        new KeyData(ActionCodes.HAPTIC_TEXT_HANDLE, null, null);

    private ScrubKey() {}
  }

  public final Config config;
  private IMotionEventHandlerDelegate delegate;
  private SoftKeyboardView keyboardView;
  private int initialPosition;

  /** The pointer that went down on the scrub key, or -1. */
  private int pointerId = -1;
  private float downX;
  private float stepWidth;
  private boolean scrubbing;
  private int position;

  public ScrubMotionEventHandler(Config config) {
    this.config = config;
  }

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    this.delegate = delegate;
    int[] stops = context.getResources().getIntArray(config.initialStopPositionsId);
    initialPosition = stops.length > 0 ? stops[0] : 0;
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    keyboardView = softKeyboardView;
  }

  @Override
  public void handle(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        reset();
        track(event);
        break;
      case MotionEvent.ACTION_MOVE:
        int index = pointerId < 0 ? -1 : event.findPointerIndex(pointerId);
        if (index >= 0 && Math.abs(event.getX(index) - downX) >= stepWidth
            && (!config.leftward || event.getX(index) < downX)) {
          scrubbing = true;
          delegate.declareTargetHandler();
          position = initialPosition;
          fire(config.startCode, position);
          move(event.getX(index));
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        reset();
        break;
      default:
        break;
    }
  }

  /** Once the scrub has started, it takes every event of the touch. */
  @Override
  public boolean preHandleAsTargetHandler(MotionEvent event) {
    if (!scrubbing) {
      return false;
    }
    int index = event.findPointerIndex(pointerId);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        if (index >= 0) {
          move(event.getX(index));
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        if (event.getPointerId(event.getActionIndex()) == pointerId) {
          fire(config.finishCode, position);
          reset();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        fire(config.cancelCode, position);
        reset();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public void reset() {
    pointerId = -1;
    scrubbing = false;
    position = 0;
  }

  @Override
  public void deactivate() {
    if (scrubbing) {
      fire(config.cancelCode, position);
    }
    reset();
  }

  /** Starts following the pointer that went down, when it went down on the scrub key. */
  private void track(MotionEvent event) {
    if (keyboardView == null) {
      return;
    }
    int index = event.getActionIndex();
    View view = keyboardView.findTargetView(event, index);
    if (!(view instanceof SoftKeyView)) {
      return;
    }
    Action action = ((SoftKeyView) view).getActionDef(GestureType.PRESS);
    if (action == null || action.keyDatas == null || action.keyDatas.length == 0
        || action.keyDatas[0] == null || action.keyDatas[0].keyCode != config.keyCode) {
      return;
    }
    pointerId = event.getPointerId(index);
    downX = event.getX(index);
    int keyWidth = Math.max(1, view.getWidth());
    stepWidth = config.level == Level.HIGH ? keyWidth / 2f : keyWidth;
  }

  private void move(float x) {
    float steps = (config.leftward ? downX - x : x - downX) / stepWidth;
    int newPosition = initialPosition + (config.leftward ? Math.max(0, (int) steps) : (int) steps);
    if (newPosition != position) {
      position = newPosition;
      fire(config.moveCode, position);
    }
  }

  private void fire(int code, int value) {
    delegate.fireEvent(PooledKeyEvent.obtain(new KeyData(code, null, value)));
  }
}

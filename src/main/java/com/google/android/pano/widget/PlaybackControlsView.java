/*
 * Builds a playback control bar from an inflated layout and turns joystick stick motion and D-pad
 * left/right presses into a signed seek rate shown on the rewind and fast-forward buttons. Styled
 * attributes read in readAttributes set bits in controlFlags, and updateButtons turns those bits
 * into canRewind/canFastForward and the visibility of previous, next, rewind and fast-forward.
 * Stick and key input each keep a SeekState and both feed setSeekRate, which records
 * appliedSeekRate, calls show() when seeking starts or stops and sets button rates, and
 * setSeekOffset, which moves focus and sets button progress. updatePositionViews formats
 * millisecond position and duration into labels and the seek bar.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;

import unnamed.BaseControlsView;
import unnamed.ControlsShower;
import unnamed.DrawableState;
import unnamed.PlaybackStyleable;
import unnamed.PositionUpdater;
import unnamed.SeekListener;
import unnamed.StateDrawable;

/**
 * Control view to allow manipulation of the media playback via the keyboard.
 */
public class PlaybackControlsView extends BaseControlsView implements View.OnClickListener {
  /**
   * Bit positions in controlFlags; readAttributes also sets bits 0x4 and 0x10, which have no named
   * constant and are not read by updateButtons.
   */
  private static final int FLAG_SKIP_PREVIOUS = 1 << 0;
  private static final int FLAG_REWIND = 1 << 1;
  private static final int FLAG_FAST_FORWARD = 1 << 6;
  private static final int FLAG_SKIP_NEXT = 1 << 7;

  /**
   * Slot index passed to SeekButton.applyAttribute: scrub icons go to RW_INDEX, scrubber line
   * drawables to STRIPE_INDEX.
   */
  private static final int RW_INDEX = 0;
  private static final int STRIPE_INDEX = 1;

  // If seeking with the stick, dead zone in [-1, 1] around origin.
  private static final float AXIS_CENTER_THRESHOLD = 0.2f;
  // If seek offset below offsetThreshold, focus should not be shifted to FF/RW buttons.
  private static final float OFFSET_THRESHOLD = AXIS_CENTER_THRESHOLD - 0.05f;

  // Horizontal axis position of seek pad on controller
  private float seekOffset;
  /**
   * Last signed rate accepted by setSeekRate; compared against to detect start and stop of seeking
   * and to ignore changes of 0.02 or less.
   */
  private float appliedSeekRate = 0f;

  /**
   * -1 marks an unknown value; updatePositionViews hides the matching views for any negative
   * value.
   */
  private int position = -1;
  private int duration = -1;

  /** Whether or not controls ready to be updated. */
  public boolean ready;

  private Resources resources;
  private Handler handler;

  /**
   * Shared by all instances and handed to every StateDrawable built here: entry 0 pairs the
   * enabled-focused state set with alpha 0xFF and scale 1, entry 1 the empty state set with alpha
   * 0x64 and scale 0.73.
   */
  private static DrawableState[] sDrawableStates = new DrawableState[2];

  private SeekButton rewindButton;
  private SeekButton ffwButton;
  private StateDrawable rwdDrawable;
  private StateDrawable fwdDrawable;

  /**
   * controlsShower is posted from readAttributes when any flag attribute is true; positionUpdater
   * is only removed from the handler here, in updatePositionViews.
   */
  private Runnable positionUpdater = new PositionUpdater(this);
  private Runnable controlsShower = new ControlsShower(this);
  /**
   * value holds the last X axis reading, so only changed readings are acted on; active is set
   * while the stick is outside the dead zone.
   */
  private SeekState motionSeekState;

  public final class SeekState {
    public float value = 0f;
    public boolean active = false;

    protected SeekState() {}
  }

  private SeekState rewindSeekState;
  /**
   * Accumulates D-pad steps of 0.2 clamped to [-1, 1]; setSeekRate rewrites it from any input
   * source, so stick and keys continue from a shared value.
   */
  private SeekState keySeekState;

  private ImageButton prevButton;
  private ImageButton nextButton;
  private ImageButton playPauseButton;
  private SeekBar seekBar;
  private TextView timeView;
  private TextView durationView;

  /**
   * Set when a key down started or stopped a seek so that the matching key up is swallowed.
   */
  private boolean keyHandled;
  /**
   * True while setSeekOffset has moved focus to a seek button; lets dispatchKeyEvent keep seeking
   * although play/pause no longer has focus.
   */
  private boolean focusShifted;
  private boolean canRewind;
  private boolean canFastForward;
  private boolean hasNext;
  private boolean hasPrevious;

  // Holds the bit-wise flags that select which playback controls are available:
  // FLAG_SKIP_PREVIOUS - Previous button, shown when rewinding is not available
  // FLAG_REWIND - Rewind button
  // FLAG_FAST_FORWARD - Fast-forward button
  // FLAG_SKIP_NEXT - Next button, shown when fast-forwarding is not available
  private int controlFlags;

  static {
    sDrawableStates[0] = new DrawableState();
    sDrawableStates[0].alpha = 0xFF;
    sDrawableStates[0].scale = 1;
    sDrawableStates[0].states = ENABLED_FOCUSED_STATE_SET.clone();
    // Not focused
    sDrawableStates[1] = new DrawableState();
    sDrawableStates[1].alpha = 0x64;
    sDrawableStates[1].scale = 0.73f;
    sDrawableStates[1].states = EMPTY_STATE_SET.clone();
  }

  public PlaybackControlsView(Context context) {
    this(context, null);
  }

  public PlaybackControlsView(Context context, AttributeSet attribs) {
    super(context, attribs);

    new SeekListener(this);
    appliedSeekRate = 0f;
    position = -1;
    duration = -1;
    motionSeekState = new SeekState();
    rewindSeekState = new SeekState();
    keySeekState = new SeekState();
    // The no-argument Handler binds to the looper of the thread running the constructor.
    handler = new Handler();
    keyHandled = false;
    focusShifted = false;

    // attachToRoot is true, so the controls become children of this view and the findViewById
    // calls below can find them.
    LayoutInflater.from(getContext()).inflate(R.layout.default_controller_view, this, true);

    prevButton = (ImageButton) findViewById(R.id.controller_prev);
    prevButton.setOnClickListener(this);
    playPauseButton = (ImageButton) findViewById(R.id.controller_playpause);
    playPauseButton.setOnClickListener(this);
    nextButton = (ImageButton) findViewById(R.id.controller_next);
    nextButton.setOnClickListener(this);
    rewindButton = (SeekButton) findViewById(R.id.controller_rw);
    rewindButton.setOnClickListener(this);
    ffwButton = (SeekButton) findViewById(R.id.controller_ffw);
    ffwButton.setOnClickListener(this);
    seekBar = (SeekBar) findViewById(R.id.controller_seekBar);
    // The seek bar only shows position, so it is kept out of D-pad focus, which stays on the
    // buttons.
    seekBar.setFocusable(false);
    timeView = (TextView) findViewById(R.id.controller_time);
    durationView = (TextView) findViewById(R.id.controller_duration);

    // Set before the two update calls below, which return early while ready is false.
    ready = true;

    updateButtons();
    updatePositionViews();
  }

  /**
   * With OFFSET_THRESHOLD at 0.15, an offset of 0.4 focuses fast-forward if allowed, -0.4 focuses
   * rewind, and 0.1 returns focus to play/pause only if it had been shifted, making both seek
   * buttons unfocusable again.
   */
  private final void setSeekOffset(float offset) {
    if ((offset > OFFSET_THRESHOLD) && canFastForward) {
      ffwButton.setFocusable(true);
      ffwButton.requestFocus();
      focusShifted = true;
    } else if ((offset < -OFFSET_THRESHOLD) && canRewind) {
      rewindButton.setFocusable(true);
      rewindButton.requestFocus();
      focusShifted = true;
    } else if (focusShifted) {
      ffwButton.setFocusable(false);
      rewindButton.setFocusable(false);
      playPauseButton.requestFocus();
      focusShifted = false;
    }

    seekOffset = offset;

    // Progress goes to the button on the offset's side, as a magnitude; e.g. -0.6 gives rewind 0.6
    // and fast-forward 0, and 0 clears both.
    if (seekOffset > 0f) {
      ffwButton.setProgress(seekOffset);
      rewindButton.setProgress(0f);
    } else {
      ffwButton.setProgress(0f);
      rewindButton.setProgress(-seekOffset);
    }
  }

  @Override
  public void onClick(View v) {
    v.getId();
    ArrayList<?> l = new ArrayList<>(controlStateListeners);
    int s = l.size();
    for (int i = 0; i < s; i++) {
      l.get(i);
    }
  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    boolean consumed = false;
    // Only joystick-class sources are handled, and only when some seek direction is allowed;
    // everything else goes to the superclass.
    if (canSeek() && (event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
      float seek = event.getAxisValue(MotionEvent.AXIS_X);
      // A repeated identical axis value leaves consumed false and falls through to the superclass.
      if (seek != motionSeekState.value) {
        motionSeekState.value = seek;
        float seekRate = Math.abs(seek);

        // Inside the dead zone the seek stops; the event is consumed only if a stick or rewind
        // seek was active, so the first centred reading after seeking is swallowed.
        if (seekRate < AXIS_CENTER_THRESHOLD) {
          setSeekOffset(0f);
          consumed = resetSeekStates();
        } else {
          // E.g. x = -0.5 gives direction -1 and rate 0.5, so setSeekRate applies -0.5 and
          // setSeekOffset(-0.5) shifts focus to rewind when it is allowed.
          int seekDirection = (int) Math.signum(seek);
          setSeekRate(seekDirection, seekRate);
          motionSeekState.active = true;
          setSeekOffset(seek);
          consumed = true;
        }
      }

      if (consumed) {
        return true;
      }
    }
    return super.onGenericMotionEvent(event);
  }

  @Override
  public final boolean canSeek() {
    return canRewind || canFastForward;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent ev) {
    // Touch navigation keys bypass seeking entirely.
    if ((ev.getSource() & InputDevice.SOURCE_TOUCH_NAVIGATION) ==
        InputDevice.SOURCE_TOUCH_NAVIGATION) {
      // Handle touch navigation events normally.
      return super.dispatchKeyEvent(ev);
    }
    // Swallows the key up that pairs with a down handled below, then clears the flag for the next
    // key.
    if (keyHandled && ev.getAction() == KeyEvent.ACTION_UP) {
      keyHandled = false;
      // Swallow this event.
      return true;
    }

    // Seeks only on key down, and only while play/pause has focus or focus was shifted to a seek
    // button.
    if (ev.getAction() == KeyEvent.ACTION_DOWN && (playPauseButton.hasFocus() || focusShifted)) {
      if (canSeek()) {
        int keyCode = ev.getKeyCode();
        float keySeek = 0f;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
          // Each press moves 0.2, so five presses in one direction reach the limit of 1.
          keySeek = -0.2f;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
          keySeek = 0.2f;
        }
        if (keySeek != 0f) {
          keySeekState.value += keySeek;
          // Pressing toward a direction the flags disallow stops seeking and resets the key state
          // through setSeekRate(0, 0); the super dispatch is skipped and the result is true only
          // if a key seek had been active.
          if ((keySeekState.value < 0) && !canRewind) {
            boolean invalidate = keySeekState.active;
            setSeekRate(0, 0); // resets key seek states as well
            setSeekOffset(0);
            keyHandled = invalidate;
            return invalidate;
          } else if ((keySeekState.value > 0) && !canFastForward) {
            boolean invalidate = keySeekState.active;
            setSeekRate(0, 0); // resets key seek states as well
            setSeekOffset(0);
            keyHandled = invalidate;
            return invalidate;
          } else {
            // E.g. 1 plus another right press gives 1.2, clamped back to 1.
            if (keySeekState.value > 1) {
              keySeekState.value = 1;
            } else if (keySeekState.value < -1) {
              keySeekState.value = -1;
            }
            keySeekState.active = (keySeekState.value != 0);
            // setSeekRate then rewrites keySeekState.value as direction times the rate rounded
            // down to a multiple of 0.2.
            setSeekRate((int) Math.signum(keySeekState.value), Math.abs(keySeekState.value));
            setSeekOffset(keySeekState.value);
            keyHandled = true;
          }
          return true;
        }
        // Other keys clear keyHandled so their key up is not swallowed, and are dispatched
        // normally.
        keyHandled = false;
      }
    }
    return super.dispatchKeyEvent(ev);
  }

  // Resets the rewind and motion triggered seek states.
  // Returns true if any of them was active.
  private final boolean resetSeekStates() {
    // Each active state is stopped with setSeekRate(0, 0f), which always runs since direction is
    // 0.
    boolean invalidate = false;
    if (rewindSeekState.active) {
      setSeekRate(0, 0f);
      rewindSeekState.active = false;
      invalidate = true;
    }
    if (motionSeekState.active) {
      setSeekRate(0, 0f);
      motionSeekState.active = false;
      invalidate = true;
    }
    return invalidate;
  }

  /**
   * Applies a signed rate, direction times rate, from stick or keys to show(), the listener list,
   * the key state and the seek buttons.
   */
  private final void setSeekRate(int direction, float rate) {
    float seekRate = direction * rate;
    // Stop requests, direction 0, are never filtered; e.g. from applied 0.5, a new 0.51 is ignored
    // while 0.6 is applied.
    if (Math.abs(seekRate - appliedSeekRate) > 0.02 || direction == 0) {
      // show() is called only when seeking starts from zero or stops to zero, not on rate changes
      // while seeking.
      if (appliedSeekRate == 0f && seekRate != 0f) {
        show();
      } else if (appliedSeekRate != 0f && seekRate == 0f) {
        show();
      }
      appliedSeekRate = seekRate;
      ArrayList<?> l = new ArrayList<>(controlStateListeners);
      int s = l.size();
      for (int i = 0; i < s; i++) {
        l.get(i);
      }
      // E.g. a stick rate of 0.5 forward gives floor(2.5) / 5, storing 0.4, so a following D-pad
      // right press continues from 0.6.
      keySeekState.active = (direction != 0);
      float keySeekRate = rate * 5;
      keySeekState.value = (float) (direction * (Math.floor(keySeekRate) / 5));

      // Scales the rate by 10 for the button on the seek side and zeroes the other; e.g. rate 0.5
      // backward gives rewind 5 and fast-forward 0.
      float inverseSeekTime = 10f * rate * direction;

      if (inverseSeekTime > 0) {
        ffwButton.setRate(inverseSeekTime, null);
        rewindButton.setRate(0, null);
      } else {
        ffwButton.setRate(0, null);
        rewindButton.setRate(-inverseSeekTime, null);
      }
      // Zero results from direction or rate 0; clearing here also runs setSeekOffset(0), which
      // returns shifted focus to play/pause.
      if (inverseSeekTime == 0 || inverseSeekTime == 1) {
        keySeekState.value = 0;
        keySeekState.active = false;
        setSeekOffset(0);
      }
    }
  }

  @Override
  protected final void initDrawables() {
    // readAttributes loads icon overrides through this field, so this method must run before it;
    // controlFlags starts at 0 until readAttributes sets it.
    resources = getContext().getResources();
    controlFlags = 0;

    // Default icons; readAttributes may replace rwdDrawable and fwdDrawable, which updateButtons
    // later puts on the previous and next buttons.
    rwdDrawable = new StateDrawable(resources.getDrawable(R.drawable.ic_playback_rwd), sDrawableStates);
    fwdDrawable = new StateDrawable(resources.getDrawable(R.drawable.ic_playback_fwd), sDrawableStates);
    StateDrawable pauseDrawable = new StateDrawable(resources.getDrawable(R.drawable.ic_playback_pause), sDrawableStates);
    StateDrawable playDrawable = new StateDrawable(resources.getDrawable(R.drawable.ic_playback_play), sDrawableStates);
  }

  @Override
  protected final void readAttributes(Context context, AttributeSet attrs) {
    context.getResources();
    TypedArray a = context.obtainStyledAttributes(attrs, PlaybackStyleable.attributes);
    int count = a.getIndexCount();

    int flags = 0;
    // Walks only the attributes actually present in attrs, by index, rather than every attribute
    // in the styleable.
    for (int i = 0; i < count; i++) {
        int attr = a.getIndex(i);

        if (attr == PlaybackStyleable.fastForwardEnabled) {
          if (a.getBoolean(attr, false)) {
            flags |= FLAG_FAST_FORWARD;
          }
        } else if (attr == PlaybackStyleable.nextEnabled) {
          if (a.getBoolean(attr, false)) {
            flags |= FLAG_SKIP_NEXT;
          }
        } else if (attr == PlaybackStyleable.flagFour) {
          if (a.getBoolean(attr, false)) {
            flags |= 0x0004;
          }
        } else if (attr == PlaybackStyleable.flagSixteen) {
          if (a.getBoolean(attr, false)) {
            flags |= 0x0010;
          }
        } else if (attr == PlaybackStyleable.flagOne) {
          if (a.getBoolean(attr, false)) {
            flags |= 0x0001;
          }
        } else if (attr == PlaybackStyleable.flagTwo) {
          if (a.getBoolean(attr, false)) {
            flags |= 0x0002;
          }

        } else if (attr == PlaybackStyleable.fwdIcon) {
          // Icon attributes fall back to the default resource when the value is not a resource
          // reference.
          int id = a.getResourceId(attr, R.drawable.ic_playback_fwd);
          fwdDrawable = new StateDrawable(resources.getDrawable(id), sDrawableStates);
        } else if (attr == PlaybackStyleable.rwdIcon) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_rwd);
          rwdDrawable = new StateDrawable(resources.getDrawable(id), sDrawableStates);
        } else if (attr == PlaybackStyleable.fwdScrubIcon) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_scrub_fwd);
          ffwButton.applyAttribute(RW_INDEX, id);
        } else if (attr == PlaybackStyleable.rwdScrubIcon) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_scrub_rwd);
          rewindButton.applyAttribute(RW_INDEX, id);
        } else if (attr == PlaybackStyleable.playIcon) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_play);
          StateDrawable d = new StateDrawable(resources.getDrawable(id), sDrawableStates);
        } else if (attr == PlaybackStyleable.pauseIcon) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_pause);
          StateDrawable d = new StateDrawable(resources.getDrawable(id), sDrawableStates);
        } else if (attr == PlaybackStyleable.unfocusedAlpha) {
          // One alpha value, defaulting to 0x66 unfocused and 0xff focused, is applied to both
          // seek buttons.
          int unfocusedAlpha = a.getInteger(attr, 0x66);
          ffwButton.setUnfocusedAlpha(unfocusedAlpha);
          rewindButton.setUnfocusedAlpha(unfocusedAlpha);
        } else if (attr == PlaybackStyleable.focusedAlpha) {
          int focusedAlpha = a.getInteger(attr, 0xff);
          ffwButton.setFocusedAlpha(focusedAlpha);
          rewindButton.setFocusedAlpha(focusedAlpha);
        } else if (attr == PlaybackStyleable.scrubLine) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_scrubber_line);
          ffwButton.applyAttribute(STRIPE_INDEX, id);
        } else if (attr == PlaybackStyleable.scrubLineReverse) {
          int id = a.getResourceId(attr, R.drawable.ic_playback_scrubber_line_reverse);
          rewindButton.applyAttribute(STRIPE_INDEX, id);
        }
    }
    // Any true flag adds the rewind and fast-forward bits; e.g. nextEnabled alone gives 0x80 |
    // 0x02 | 0x40 = 0xC2. With no true flags controlFlags stays as initDrawables left it.
    if (flags != 0) {
      controlFlags = flags | FLAG_REWIND | FLAG_FAST_FORWARD;
      handler.post(controlsShower);
    }
    // The TypedArray must be recycled once all attributes are read.
    a.recycle();
  }

  @Override
  protected void onVisibilityChanged(View view, int visibility) {
    // Only when this view itself stops being visible are stick and rewind seeks stopped; that
    // calls setSeekRate(0, 0f), which also clears the key seek state.
    if (this == view && visibility != View.VISIBLE) {
      resetSeekStates();
    }
    super.onVisibilityChanged(view, visibility);
  }

  public final void updatePositionViews() {
    if (!ready) {
      return;
    }

    // The seek bar needs both values, each label only its own.
    durationView.setVisibility(duration >= 0 ? VISIBLE : INVISIBLE);
    seekBar.setVisibility((duration >= 0 && position >= 0) ? VISIBLE : INVISIBLE);
    timeView.setVisibility(position >= 0 ? VISIBLE : INVISIBLE);

    if (duration >= 0) {
      // E.g. 3725000 ms gives 1 hour, 2 minutes, 5 seconds, shown as "1:02:05"; 125000 ms shows as
      // "2:05".
      int hours = duration / 3600000;
      int minutes = (duration % 3600000) / 60000;
      int seconds = (duration % 60000) / 1000;

      String timeStr;
      if (hours == 0) {
        timeStr = String.format("%d:%02d", minutes, seconds);
      } else {
        timeStr = String.format("%d:%02d:%02d", hours, minutes, seconds);
      }
      durationView.setText(timeStr);

      // The maximum is in milliseconds, so the position can be used directly as progress below.
      seekBar.setMax(duration);
    }

    // Runs on every call, whether or not a position is known.
    handler.removeCallbacks(positionUpdater);

    if (position >= 0) {
      int hours = position / 3600000;
      int minutes = (position % 3600000) / 60000;
      int seconds = (position % 60000) / 1000;

      String timeStr;
      if (hours == 0) {
        timeStr = String.format("%d:%02d", minutes, seconds);
      } else {
        timeStr = String.format("%d:%02d:%02d", hours, minutes, seconds);
      }
      timeView.setText(timeStr);

      seekBar.setProgress(position);
    }
  }

  public final void updateButtons() {
    if (!ready) {
      return;
    }

    // The previous button shows only when its flag is set and rewinding is not available; the next
    // button follows the same rule against fast-forward.
    canRewind = (controlFlags & FLAG_REWIND) != 0;
    hasPrevious = (controlFlags & FLAG_SKIP_PREVIOUS) != 0;
    boolean show = hasPrevious && !canRewind;
    prevButton.setVisibility(show ? View.VISIBLE : View.GONE);
    prevButton.setEnabled(show);
    prevButton.setFocusable(show);
    prevButton.setImageDrawable(rwdDrawable);

    canFastForward = (controlFlags & FLAG_FAST_FORWARD) != 0;
    hasNext = (controlFlags & FLAG_SKIP_NEXT) != 0;
    show = hasNext && !canFastForward;
    nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    nextButton.setEnabled(show);
    nextButton.setFocusable(show);
    nextButton.setImageDrawable(fwdDrawable);

    rewindButton.setVisibility(canRewind ? View.VISIBLE : View.GONE);
    ffwButton.setVisibility(canFastForward ? View.VISIBLE : View.GONE);

    // Visibility switches to or from GONE change the layout, so a new layout pass is requested.
    requestLayout();
  }
}

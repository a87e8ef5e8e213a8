/*
 * Feeds gesture touch events to an HMM gesture decoder and hands the decoded result to the engine
 * wrapper as bulk input. onActivate reads the gesture preferences and creates a decoder only when
 * gesture input is enabled; deactivation and close release it. A layout key stores the keyboard
 * layout, so a decoder created later still receives it. Within one gesture, the first accepted
 * chunk starts new bulk input and later chunks update it. The finishing key code then ends the
 * gesture and prepares state for the next one.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.content.Context;
import android.os.SystemClock;
import android.util.TimingLogger;

import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmmgesture.HmmGestureDecoder;
import com.google.android.apps.inputmethod.wear.R;

public abstract class GestureInputHandler implements ISpecialEventHandler {
  public final Preferences prefs;

  public final Context context;

  public final Delegate delegate;
  /**
   * Set once the engine has accepted input for the current gesture; it selects UPDATE instead of
   * NEW bulk mode.
   */
  public boolean inputStarted;
  public boolean incrementalInput;
  public boolean autoCommit;
  /**
   * True when the next gesture key must reset the decoder before decoding.
   */
  public boolean freshGesture = true;
  public HmmGestureDecoder gestureDecoder;
  public FakeKeyboardLayout gestureSettings = null;
  public IHmmEngineWrapper engineWrapper;

  public GestureInputHandler(Context context, Delegate delegate, Preferences prefs) {
    this.context = context;
    this.delegate = delegate;
    this.prefs = prefs;
  }

  @Override
  public void onActivate() {
    incrementalInput = prefs.getBoolean(R.string.pref_key_enable_incremental_gesture_input, false);
    autoCommit = prefs.getBoolean(R.string.pref_key_enable_gesture_auto_commit, false);
    if (prefs.getBoolean(R.string.pref_key_enable_gesture_input, false)) {
      gestureDecoder = createDecoder();
      // Applies a layout that arrived before activation, since layout events are stored even when
      // no decoder exists.
      if (gestureSettings != null) {
        gestureDecoder.setKeyboardLayout(gestureSettings);
      }
    }
  }

  @Override
  public void onDeactivate() {
    releaseDecoder();
  }

  @Override
  public void close() {
    releaseDecoder();
  }

  private void releaseDecoder() {
    if (gestureDecoder != null) {
      gestureDecoder.release();
      gestureDecoder = null;
    }
  }

  @Override
  public boolean handle(PooledKeyEvent event) {
    boolean handled = true;
    // Key code -10044 carries the layout in its data. It is reported handled whether or not a
    // decoder exists.
    if (event.keyData[0].keyCode == -10044) {
      gestureSettings = (FakeKeyboardLayout) event.keyData[0].data;
      if (gestureDecoder != null) {
        gestureDecoder.setKeyboardLayout(gestureSettings);
      }
    } else if (gestureDecoder == null) {
      handled = false;
    } else {
      KeyData[] keys = event.keyData;
      // -10044 is caught by the first branch, so in practice only a single -10028 or -10029 key
      // passes; -10029 marks the end of the gesture.
      boolean isGestureKey = keys.length == 1 && (keys[0].keyCode == -10028 || keys[0].keyCode == -10029 || keys[0].keyCode == -10044);
      if (!isGestureKey) {
        handled = false;
      } else if (delegate.acceptMoreInput()) {
        // With auto-commit on, an existing composition is finished before a new gesture begins
        // adding input.
        if (autoCommit && engineWrapper.isComposing() && !inputStarted) {
          delegate.finishComposing();
        }
        if (freshGesture) {
          gestureDecoder.reset();
          freshGesture = false;
        }
        HmmGestureDecoder decoder = gestureDecoder;
        KeyData data = event.keyData[0];
        long start = SystemClock.elapsedRealtime();
        TouchData touchData = (TouchData) data.data;
        TimingLogger logger = null;
        if (DebugFlags.timingEnabled) {
          logger = Logger.newTimingLogger("HmmPinyinQwertyIme");
          logger.addSplit("gesture-start");
        }
        long decoderHandle = decoder.decodeGesture(touchData);
        if (DebugFlags.timingEnabled) {
          logger.addSplit("gesture-end");
          logger.dumpToLog();
        }
        long end = SystemClock.elapsedRealtime();
        EventReporters.instance.report(DecodeType.DECODE_HMM_GESTURE, end - start);
        boolean isFinished = event.keyData[0].keyCode == -10029;
        IHmmEngineWrapper.BulkInputMode mode = inputStarted ? IHmmEngineWrapper.BulkInputMode.UPDATE : IHmmEngineWrapper.BulkInputMode.NEW;
        // A zero handle means the decoder produced nothing, and bulk input is skipped.
        // engineWrapper must be set before any gesture key arrives.
        boolean accepted = decoderHandle != 0 && engineWrapper.bulkInputWithNativePointer(decoderHandle, mode);
        if (accepted) {
          inputStarted = true;
        }
        // In incremental mode the delegate refreshes after every accepted chunk; otherwise it
        // refreshes only at gesture end.
        if ((accepted && incrementalInput) || isFinished) {
          delegate.updateImeDelegate();
        }
        if (isFinished) {
          inputStarted = false;
          freshGesture = true;
        }
      }
    }
    return handled;
  }

  @Override
  public void reset() {
    // freshGesture is left unchanged; the decoder is reset directly here instead.
    inputStarted = false;
    if (gestureDecoder != null) {
      gestureDecoder.reset();
    }
  }

  public long decodeTokens(String[] tokens) {
    // Requires an active decoder; before onActivate or after release, this throws
    // NullPointerException.
    return gestureDecoder.decodeTokens(tokens);
  }

  public abstract HmmGestureDecoder createDecoder();
}

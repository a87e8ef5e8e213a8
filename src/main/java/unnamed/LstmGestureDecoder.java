/*
 * Handles gesture typing with an LSTM model: the constructor copies the model files from the app's
 * assets into internal storage, and handle forwards keyboard layouts and finished gestures to the
 * engine wrapper inherited from AbstractGestureEventHandler. Nothing is processed unless the copy
 * succeeded and onActivate found gesture input enabled. After a finished gesture is bulk-input
 * successfully the delegate updates the IME, and the decode time of each finished gesture is
 * logged. The HMM hooks of the base class return null or zero here.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import com.google.android.apps.inputmethod.libs.hmmgesture.HmmGestureDecoder;
import com.google.android.apps.inputmethod.wear.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Lstm based gesture decoder. */
public final class LstmGestureDecoder extends AbstractGestureEventHandler {
  private final ISpecialEventHandler.Delegate delegate;
  /**
   * Both flags must be true for handle to accept events; modelLoaded is fixed in the constructor,
   * gestureEnabled is reread on each activation.
   */
  public boolean modelLoaded = false;
  public boolean gestureEnabled = false;

  public LstmGestureDecoder(
      Context context, ISpecialEventHandler.Delegate delegate, Preferences preferences) {
    super(delegate, preferences, null);
    this.delegate = delegate;

    // A failed copy is only logged; the object still exists, but handle returns false for every
    // event.
    modelLoaded = loadModelData(context);
    if (!modelLoaded) {
      Logger.error("Fail to load the model data");
    }
  }

  @Override
  public void onActivate() {
    // Defaults to false when unset; onDeactivate leaves it untouched, so the last value stays
    // until the next activation.
    gestureEnabled =
        mPreferences.getBoolean(R.string.pref_key_enable_gesture_input, false);
  }

  @Override
  public void onDeactivate() {}

  @Override
  public void close() {}

  @Override
  public void reset() {}

  @Override
  public boolean handle(PooledKeyEvent event) {
    boolean retVal = false;
    if (!gestureEnabled || !modelLoaded) {
      return false;
    }
    // Receives the keyboard layout and sets it to the decoder.
    if (event.keyData[0].keyCode == ActionCodes.UPDATE_KEYBOARD_LAYOUT) {
      FakeKeyboardLayout keyboardLayout = (FakeKeyboardLayout) event.keyData[0].data;
      mHmmEngineWrapper.setKeyboardLayout(keyboardLayout);
      retVal = true;
    } else if (event.keyData.length == 1
        && (event.keyData[0].keyCode == ActionCodes.GESTURE
            || event.keyData[0].keyCode == ActionCodes.GESTURE_FINISH)) {
      // Decodes the gesture touch data.
      if (event.keyData[0].keyCode == ActionCodes.GESTURE_FINISH) {
        long decodeStartTime = SystemClock.elapsedRealtime();

        TouchData touchData = (TouchData) event.keyData[0].data;
        // A false result from the wrapper reports the event as unhandled and skips the IME update.
        if (!mHmmEngineWrapper.bulkInputTouchData(touchData)) {
          retVal = false;
        } else {
          delegate.updateImeDelegate();
          retVal = true;
        }

        // Elapsed realtime keeps the duration unaffected by wall-clock changes; it is logged
        // whether or not bulk input succeeded.
        long decodeEndTime = SystemClock.elapsedRealtime();
        EventReporters.instance.logDuration(
            InputConnectionCall.DECODE_LSTM_GESTURE, decodeEndTime - decodeStartTime);
      } else {
        // GESTURE is consumed and reported as handled without any decoding.
        retVal = true;
      }
    }
    return retVal;
  }

  @Override
  public HmmGestureDecoder createHmmGestureDecoder() {
    return null;
  }

  @Override
  public long getFilteredBulkInput(String[] token) {
    return 0;
  }

  /** Loads LSTM model data from assets to internal cache. */
  private boolean loadModelData(Context context) {
    // Starts true, so an empty asset directory counts as success; each result is combined with the
    // non-short-circuit &=, so all files are still copied but a single failure makes the whole
    // load fail.
    boolean retVal = true;
    try {
      for (String assetPath :
          context.getAssets().list("gesture_lstm_pinyin_model")) {
        retVal &= copyModelAsset(context, assetPath);
      }
    } catch (IOException e) {
      Logger.errorWithTag("ERROR_GESTURE_LSTM", e, "Failed to get model data.");
      // If the asset directory cannot be listed, loading is abandoned and reported as failed.
      return false;
    }
    return retVal;
  }

  private static boolean copyModelAsset(Context context, String assetPath) {
    boolean retVal = false;
    InputStream is = null;
    OutputStream os = null;
    // Each asset keeps its name but is written directly in the files directory, so the model
    // subdirectory is not recreated.
    File file = new File(context.getFilesDir().getAbsolutePath(), assetPath);
    try {
      // Removes the file if it exists.
      if (file.exists()) {
        file.delete();
      }
      is =
          context
              .getAssets()
              .open(
                  String.valueOf("gesture_lstm_pinyin_model/")
                      .concat(String.valueOf(assetPath)));
      os = new BufferedOutputStream(new FileOutputStream(file));
      // Copies in 1024-byte chunks; retVal turns true only after a chunk is written, so an empty
      // asset counts as a failed copy.
      byte[] buffer = new byte[1024];
      int readBytes = 0;
      while ((readBytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, readBytes);
        retVal = true;
      }
      os.flush();
    } catch (IOException e) {
      Logger.errorWithTag("ERROR_GESTURE_LSTM", e, "Failed to copy asset.");
      retVal = false;
    } finally {
      // Errors while closing are ignored and do not change the returned result.
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        // Ignore
      }
    }
    return retVal;
  }
}

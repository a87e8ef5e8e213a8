/*
 * Holds one key event, with parallel arrays of candidate KeyData and scores plus touch, timing and
 * device details, and recycles both the events and the arrays. Events come from a synchronized
 * pool of 5 via obtain, obtainEmpty or copyOf and return through recycle; arrays of length 1 to 10
 * are pooled per length, up to 5 each. keyData and scores must keep equal lengths, which
 * checkArraysMatch enforces and toString relies on.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.common.base.MoreObjects;

import android.os.SystemClock;
import android.support.v4.util.Pools;
import android.view.InputDevice;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Arrays;

public final class PooledKeyEvent implements Copyable, Recyclable {
  private static final int MIN_ARRAY_LENGTH = 1;
  private static final int MAX_KEY_ARRAY_POOL = 10;
  private static final int MAX_SCORE_ARRAY_POOL = 10;
  private static final int POOL_SIZE_PER_ARRAY_LENGTH = 5;

  public static final Pools.SimplePool<PooledKeyEvent> POOL = new Pools.SynchronizedPool<PooledKeyEvent>(5);
  /**
   * Slot i holds arrays of length i + MIN_ARRAY_LENGTH, so length 3 lives in slot 2; slots stay
   * null until first released into.
   */
  public static final Pools.SimplePool<KeyData[]>[] keyArrayPool =
      new Pools.SynchronizedPool[MAX_KEY_ARRAY_POOL - MIN_ARRAY_LENGTH + 1];
  public static final Pools.SimplePool<float[]>[] scoreArrayPool =
      new Pools.SynchronizedPool[MAX_SCORE_ARRAY_POOL - MIN_ARRAY_LENGTH + 1];

  public long eventTime;

  public KeyData[] keyData;

  public float[] scores;

  public int metaKeyMask;

  public int repeatCount;

  public Object sourceIndicator;

  public GestureType action;

  /**
   * NaN marks a position or pressure never set; recycle restores it.
   */
  public float eventX = Float.NaN;

  public float eventY = Float.NaN;

  public float pressure = Float.NaN;

  public int deviceId;

  public int eventType;

  public SoftKeyDef softKeyDef;

  private PooledKeyEvent() {}

  /**
   * Returns the current arrays to their pools before taking fresh length-1 arrays, so a reused
   * event keeps no stale candidates; the single score is set to 0.
   */
  public PooledKeyEvent withKey(KeyData key) {
    clearArrays();
    keyData = obtainKeyArray(1);
    keyData[0] = key;
    scores = obtainScoreArray(1);
    scores[0] = 0.0f;
    checkArraysMatch();
    return this;
  }

  /**
   * Two null arrays match as lengths 0 and 0; one null beside a non-null array fails.
   */
  public void checkArraysMatch() {
    int keyDataLength = (keyData != null ? keyData.length : 0);
    int scoresLength = (scores != null ? scores.length : 0);
    if (keyDataLength != scoresLength) {
      throw new IllegalArgumentException("Invalid keyData or scores");
    }
  }

  /**
   * Gives only the first candidate, or null when there is no array or that slot is empty.
   */
  public KeyData getKey() {
    if (keyData == null || keyData[0] == null) {
      return null;
    }
    return keyData[0];
  }

  public PooledKeyEvent setEventTime() {
    eventTime = SystemClock.uptimeMillis();
    return this;
  }

  public PooledKeyEvent setPosition(float xIn, float yIn) {
    eventX = xIn;
    eventY = yIn;
    return this;
  }

  public static PooledKeyEvent obtain(KeyData key) {
    PooledKeyEvent event = obtainEmpty();
    event.setEventTime();
    event.withKey(key);
    return event;
  }

  public static PooledKeyEvent copyOf(PooledKeyEvent from) {
    PooledKeyEvent event = obtainEmpty();
    event.action = from.action;
    event.keyData = copyKeyArray(from.keyData);
    event.scores = copyScoreArray(from.scores);
    event.metaKeyMask = from.metaKeyMask;
    event.eventTime = from.eventTime;
    event.repeatCount = from.repeatCount;
    event.sourceIndicator = from.sourceIndicator;
    event.eventX = from.eventX;
    event.eventY = from.eventY;
    event.pressure = from.pressure;
    event.deviceId = from.deviceId;
    event.eventType = from.eventType;
    event.softKeyDef = from.softKeyDef;
    return event;
  }

  /**
   * Every event handed out starts with action PRESS, since recycle sets action to null.
   */
  public static PooledKeyEvent obtainEmpty() {
    PooledKeyEvent event = POOL.acquire();
    if (event == null) {
      event = new PooledKeyEvent();
    }
    event.action = GestureType.PRESS;
    return event;
  }

  @Override
  public void recycle() {
    // Resets every field before pooling; when the pool already holds 5 events, release returns
    // false and this one is left for the garbage collector.
    clearArrays();
    metaKeyMask = 0;
    eventTime = 0;
    repeatCount = 0;
    sourceIndicator = null;
    action = null;
    eventX = Float.NaN;
    eventY = Float.NaN;
    pressure = Float.NaN;
    deviceId = 0;
    eventType = 0;
    softKeyDef = null;
    POOL.release(this);
  }

  public void clearArrays() {
    if (keyData != null) {
      KeyData[] keyDataArray = keyData;
      // Nulls references so pooled arrays keep no KeyData alive; score arrays keep old values
      // until overwritten, as withKey and copyScoreArray do.
      Arrays.fill(keyDataArray, null);
      if (keyDataArray.length <= MAX_KEY_ARRAY_POOL) {
        int arrayIndex = keyDataArray.length - MIN_ARRAY_LENGTH;
        synchronized (keyArrayPool) {
          if (keyArrayPool[arrayIndex] == null) {
            keyArrayPool[arrayIndex] = new Pools.SynchronizedPool<KeyData[]>(POOL_SIZE_PER_ARRAY_LENGTH);
          }
          keyArrayPool[arrayIndex].release(keyDataArray);
        }
      }
      keyData = null;
    }
    if (scores != null) {
      float[] scoresArray = scores;
      if (scoresArray.length <= MAX_SCORE_ARRAY_POOL) {
        int arrayIndex = scoresArray.length - MIN_ARRAY_LENGTH;
        synchronized (scoreArrayPool) {
          if (scoreArrayPool[arrayIndex] == null) {
            scoreArrayPool[arrayIndex] = new Pools.SynchronizedPool<float[]>(POOL_SIZE_PER_ARRAY_LENGTH);
          }
          scoreArrayPool[arrayIndex].release(scoresArray);
        }
      }
      scores = null;
    }
  }

  /**
   * Copies every entry into a pooled array of the same length; toCopy must be non-null.
   */
  public static KeyData[] copyKeyArray(KeyData[] toCopy) {
    int length = toCopy.length;
    KeyData[] copy = obtainKeyArray(length);
    System.arraycopy(toCopy, 0, copy, 0, length);
    return copy;
  }

  public static KeyData[] obtainKeyArray(int length) {
    KeyData[] array = null;
    // Lengths above 10 are freshly allocated; shorter ones reuse a pooled array when the slot has
    // one, and length must be at least 1, since 0 would index slot -1.
    if (length > MAX_KEY_ARRAY_POOL) {
      array = new KeyData[length];
    } else {
      int arrayIndex = length - MIN_ARRAY_LENGTH;
      synchronized (keyArrayPool) {
        if (keyArrayPool[arrayIndex] != null) {
          array = keyArrayPool[arrayIndex].acquire();
        }
      }
      if (array == null) {
        array = new KeyData[length];
      }
    }
    return array;
  }

  public static float[] copyScoreArray(float[] toCopy) {
    int length = toCopy.length;
    float[] copy = obtainScoreArray(length);
    System.arraycopy(toCopy, 0, copy, 0, length);
    return copy;
  }

  public static float[] obtainScoreArray(int length) {
    float[] array = null;
    if (length > MAX_SCORE_ARRAY_POOL) {
      array = new float[length];
    } else {
      int arrayIndex = length - MIN_ARRAY_LENGTH;
      synchronized (scoreArrayPool) {
        if (scoreArrayPool[arrayIndex] != null) {
          array = scoreArrayPool[arrayIndex].acquire();
        }
      }
      if (array == null) {
        array = new float[length];
      }
    }
    return array;
  }

  public boolean isKeyboardDevice() {
    boolean keyboardDevice = false;
    // Only eventType 6 is checked further; the InputDevice must then exist and report an
    // alphabetic keyboard.
    if (eventType != 6) { return false; }
    InputDevice inputDevice = InputDevice.getDevice(deviceId);
    if (inputDevice != null && inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
      keyboardDevice = true;
    }
    return keyboardDevice;
  }

  @Override
  public final String toString() {
    // Outside debug builds the field dump is skipped.
    if (!DebugFlags.debug) {
      return super.toString();
    }
    MoreObjects.ToStringHelper result = MoreObjects.toStringHelper(this)
        .add("action", action)
        .add("metaKeyMask", String.format("0x%08x", metaKeyMask))
        .add("time", eventTime)
        .add("repeatCount", repeatCount)
        .add("sourceIndicator", sourceIndicator)
        .add("x", eventX)
        .add("y", eventY)
        .add("pressure", pressure)
        .add("deviceId", deviceId)
        .add("eventType", eventType)
        .add("softKeyDef", softKeyDef);
    if (keyData != null) {
      // Iterates by scores.length while indexing keyData, relying on equal lengths.
      for (int i = 0; i < scores.length; i++) {
        result.add("keyData[" + i + "]", keyData[i])
            .add("score[" + i + "]", scores[i]);
      }
    }
    return result.toString();
  }

  /**
   * Copyable and Recyclable hooks delegate to copyOf and recycle, so generic pooling code gets the
   * same behavior.
   */
  @Override
  public Object copy() {
    return copyOf(this);
  }

  @Override
  public void release() {
    recycle();
  }
}

// Stand-in for the native HMM gesture decoder: a gesture trail becomes the letters of the keys it passes over.
package com.google.android.apps.inputmethod.libs.hmmgesture;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.hmm.StandInHmmEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.GesturePoint;
import unnamed.PointerTracks;
import unnamed.SpatialModelOption;

/**
 * Each point of the trail falls on the key under it, or the nearest one; the letters of those
 * keys, each run of one key taken once, are handed to the HMM engine, which reads a word along
 * them. The pointer it returns names that trail until the next decode or reset.
 */
public final class HmmGestureDecoder {
  private static final AtomicLong nextPointer = new AtomicLong(1);
  private long pointer;

  public void reset() {
    if (pointer != 0) {
      StandInHmmEngine.GESTURE_TRAILS.remove(pointer);
      pointer = 0;
    }
  }

  public void close() {
    reset();
  }

  /** The trail of the gesture so far, as a pointer for the engine's bulk input; 0 for none. */
  public long decodeGestureTrack(KeyData keyData, boolean continueLastDecode,
      IUserMetrics userMetrics, String decoderName) {
    reset();
    if (!(keyData.data instanceof PointerTracks)) {
      return 0;
    }
    PointerTracks tracks = (PointerTracks) keyData.data;
    SpatialModelOption option = tracks.proximityInfo.option;
    StringBuilder trail = new StringBuilder();
    for (Object track : ((Map<?, ?>) tracks.tracks).values()) {
      for (Object point : (List<?>) track) {
        char letter = letterAt(option, (GesturePoint) point);
        if (letter != 0 && (trail.length() == 0 || trail.charAt(trail.length() - 1) != letter)) {
          trail.append(letter);
        }
      }
    }
    if (trail.length() == 0) {
      return 0;
    }
    pointer = nextPointer.getAndIncrement();
    StandInHmmEngine.GESTURE_TRAILS.put(pointer, trail.toString());
    return pointer;
  }

  /** The last trail, whatever the results it is filtered with. */
  public long getFilteredResults(String[] decodedResults) {
    return pointer;
  }

  /** The lower-case letter of the key under the point, or of the nearest key; 0 if none. */
  private static char letterAt(SpatialModelOption option, GesturePoint p) {
    int best = -1;
    float bestDistance = Float.MAX_VALUE;
    for (int i = 0; i < option.keyCount; i++) {
      int code = option.keyData[i].length > 0 ? option.keyData[i][0] : -1;
      if (code < 'a' || code > 'z') {
        continue;
      }
      float dx = p.x - (option.keyXCoordinates[i] + option.keyWidths[i] / 2f);
      float dy = p.y - (option.keyYCoordinates[i] + option.keyHeights[i] / 2f);
      float distance = dx * dx + dy * dy;
      if (distance < bestDistance) {
        best = i;
        bestDistance = distance;
      }
    }
    return best < 0 ? 0 : (char) option.keyData[best][0];
  }
}

package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import com.google.android.apps.inputmethod.libs.hmmgesture.HmmGestureDecoder;

/**
 * The gesture handler of the pinyin IMEs: gesture trails go to the HMM gesture decoder, whose
 * results the IME's HMM engine takes as bulk input.
 */
public final class PinyinGestureEventHandler extends AbstractGestureEventHandler {

  public PinyinGestureEventHandler(ISpecialEventHandler.Delegate delegate, Preferences preferences,
      IUserMetrics userMetrics) {
    super(delegate, preferences, userMetrics);
  }

  @Override
  public HmmGestureDecoder createHmmGestureDecoder() {
    return new HmmGestureDecoder();
  }
}

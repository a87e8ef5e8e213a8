package unnamed;

import com.google.android.apps.inputmethod.pinyin.keyboard.PinyinGestureHandler;

/** The sensitivity listener of a pinyin gesture handler made with the default thresholds. */
public class DefaultGestureSensitivityListener extends GestureSensitivityListener {
  public DefaultGestureSensitivityListener(PinyinGestureHandler handler) {
    super(handler);
  }
}

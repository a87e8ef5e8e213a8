package unnamed;

import android.graphics.Point;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a 12-key phone keypad (1 2 3 / 4 5 6 / 7 8 9 / * 0 #) as the decoder sees it:
 * each letter sits on its digit key (2 abc … 9 wxyz) and the space on 0.
 */
public final class KeyboardLayoutHelper {
  private static final String[] LETTERS = {"abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
  private static final int KEY_WIDTH = 100;
  private static final int KEY_HEIGHT = 100;
  private static KeyboardLayoutHelper instance;

  /** The layout made by the last loadLayout. */
  public FakeKeyboardLayout fakeLayout;

  public static synchronized KeyboardLayoutHelper getInstance() {
    if (instance == null) {
      instance = new KeyboardLayoutHelper();
    }
    return instance;
  }

  /** The letters on a digit key (KEYCODE_2 to KEYCODE_9), none for other keys. */
  public static int[] getCodePoints(int keyCode) {
    if (keyCode < KeyEvent.KEYCODE_2 || keyCode > KeyEvent.KEYCODE_9) {
      return new int[0];
    }
    return LETTERS[keyCode - KeyEvent.KEYCODE_2].codePoints().toArray();
  }

  /** The centre of the key that holds the code point; a code point on no key gives (0, 0). */
  public Point getKeyPosition(int codePoint) {
    int digit = digitOf(codePoint);
    if (digit < 0) {
      return new Point();
    }
    // The keypad rows are 1-3, 4-6, 7-9 and then *, 0, #.
    int cell = digit == 0 ? 10 : digit - 1;
    return new Point((cell % 3) * KEY_WIDTH + KEY_WIDTH / 2, (cell / 3) * KEY_HEIGHT + KEY_HEIGHT / 2);
  }

  /** Makes a new layout of the letters and the space, each on its key, into fakeLayout. */
  public void loadLayout() {
    List<FakeKey> keys = new ArrayList<>();
    String codes = "abcdefghijklmnopqrstuvwxyz ";
    for (int i = 0; i < codes.length(); i++) {
      Point center = getKeyPosition(codes.charAt(i));
      FakeKey key = new FakeKey();
      key.code = codes.charAt(i);
      key.index = i;
      key.label = String.valueOf(codes.charAt(i));
      key.centerX = center.x;
      key.centerY = center.y;
      key.hitWidth = KEY_WIDTH;
      key.hitHeight = KEY_HEIGHT;
      key.enabled = true;
      keys.add(key);
    }
    FakeKeyboardLayout layout = new FakeKeyboardLayout();
    layout.keys = keys.toArray(new FakeKey[0]);
    layout.xScale = 1;
    layout.yScale = 1;
    layout.widthScale = 1;
    layout.heightScale = 1;
    layout.size = Math.max(3 * KEY_WIDTH, 4 * KEY_HEIGHT);
    fakeLayout = layout;
  }

  /** The digit whose key holds the code point: 0 for the space, -1 for none. */
  private static int digitOf(int codePoint) {
    if (codePoint == ' ') {
      return 0;
    }
    for (int i = 0; i < LETTERS.length; i++) {
      if (LETTERS[i].indexOf(codePoint) >= 0) {
        return i + 2;
      }
    }
    return -1;
  }
}

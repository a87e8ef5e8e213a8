package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keyboard definitions name states by string; keys and sub-category pages switch on the bits. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStateTest {
  @Test
  public void stateStringsOfKeyboardDefsMapToTheirBits() {
    assertEquals(KeyboardState.STATE_SHIFT | KeyboardState.STATE_ALT,
        KeyboardState.parseState("shift+ALT"));
    assertEquals(KeyboardState.STATE_NORMAL, KeyboardState.parseState(""));
    assertEquals(KeyboardState.STATE_SUB_CATEGORY_2,
        KeyboardState.parseState(KeyboardState.toStateString(KeyboardState.STATE_SUB_CATEGORY_2)));
    // Sub-categories are distinct codes within their own bit range.
    assertNotEquals(KeyboardState.STATE_SUB_CATEGORY_1, KeyboardState.STATE_SUB_CATEGORY_2);
    assertEquals(KeyboardState.STATE_SUB_CATEGORY_2,
        KeyboardState.STATE_SUB_CATEGORY_2 & KeyboardState.STATE_ALL_SUB_CATEGORY);
    assertEquals(0, KeyboardState.STATE_SUB_CATEGORY_2 & KeyboardState.STATE_SHIFT);
  }
}

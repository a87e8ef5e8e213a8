package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Emoji compatibility rendering set up by the unlock task decides what the font draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiCompatRenderTest {

  @Test
  public void bundledSetupDrawsOnlyWhatTheSystemFontHas() {
    // The app's start ran its user unlock task (the user is unlocked), which set up the rendering.
    assertNull(((BaseImeApplication) RuntimeEnvironment.getApplication()).unlockTask);
    EmojiRenderer renderer = new EmojiRenderer();
    assertTrue(EmojiCompatManager.getEmojiCompat().isInitialized());
    assertNotEquals(0, renderer.computeEmojiHash("A", 1));
    // An unassigned code point has no glyph in the system font.
    assertEquals(0, renderer.computeEmojiHash(new String(Character.toChars(0xEFFFD)), 1));
    assertEquals(0, renderer.computeEmojiHash("A", -1));
  }
}

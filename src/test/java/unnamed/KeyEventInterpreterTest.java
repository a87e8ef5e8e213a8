package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hardware key press becomes the framework's event, carrying the key's character. */
@RunWith(RobolectricTestRunner.class)
public class KeyEventInterpreterTest {

  @Test
  public void shiftedLetterPressBecomesDecodeEventWithItsCharacter() {
    KeyEvent press = new KeyEvent(100L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0,
        KeyEvent.META_SHIFT_ON);
    PooledKeyEvent event = new CharMapKeyEventInterpreter().convertToEvent(press);

    KeyData key = event.getKey();
    assertEquals(KeyEvent.KEYCODE_A, key.keyCode);
    assertEquals(KeyIntention.DECODE, key.intention);
    assertEquals("A", key.data);
    assertEquals(GestureType.PRESS, event.action);
    assertEquals(200L, event.eventTime);
    assertEquals(KeyEvent.META_SHIFT_ON, event.metaKeyMask);
  }

  @Test
  public void releaseOfKeyWithoutCharacterCarriesNoText() {
    KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT);
    PooledKeyEvent event = new BaseKeyEventInterpreter().convertToEvent(release);

    assertEquals(KeyEvent.KEYCODE_SHIFT_LEFT, event.getKey().keyCode);
    assertNull(event.getKey().intention);
    assertNull(event.getKey().data);
    assertEquals(GestureType.UP, event.action);
  }
}

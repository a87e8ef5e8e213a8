package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A key shows the definition of the most specific keyboard state that holds. */
@RunWith(RobolectricTestRunner.class)
public class StateMappedValueTest {
  private static final long SHIFT = 1;
  private static final long CAPS = 2;

  @Test
  public void picksTheDefinitionOfTheMostSpecificState() {
    StateMappedValue<String> key = new StateMappedValue<>(
        new long[] {0, SHIFT, SHIFT | CAPS}, new String[] {"a", "A", "Ä"});

    assertEquals(SHIFT | CAPS, key.stateMask);
    assertEquals("a", key.get(0));
    assertEquals("a", key.get(CAPS));
    assertEquals("A", key.get(SHIFT));
    assertEquals("Ä", key.get(SHIFT | CAPS | 4));
    assertNull(new StateMappedValue<>(new long[] {SHIFT}, new String[] {"A"}).get(0));
  }
}

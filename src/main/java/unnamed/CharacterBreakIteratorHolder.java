/*
 * Creates a character-boundary BreakIterator the first time each thread reads this ThreadLocal.
 */
package unnamed;

import java.text.BreakIterator;

final class CharacterBreakIteratorHolder extends ThreadLocal<BreakIterator> {
  @Override
  protected final BreakIterator initialValue() {
    return BreakIterator.getCharacterInstance();
  }
}

package unnamed;

import java.text.BreakIterator;

/**
 * A BreakIterator keeps position state, so each thread gets its own.
 */
final class BreakIteratorProvider implements ViewSupplier {

  public final ThreadLocal<BreakIterator> threadLocal = new CharacterBreakIteratorHolder();

  @Override
  public final Object get() {
    return this.threadLocal.get();
  }
}

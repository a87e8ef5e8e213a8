/*
 * Supplies a character BreakIterator through a ThreadLocal, so each thread gets and reuses its own
 * instance.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.text.BreakIterator;

final class BreakIteratorProvider implements Supplier {

  public final ThreadLocal<BreakIterator> threadLocal = new CharacterBreakIteratorHolder();

  @Override
  public final Object get() {
    return this.threadLocal.get();
  }
}

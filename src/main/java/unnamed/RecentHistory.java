/*
 * Keeps a most-recent-first list of distinct elements capped at maxSize. Elements pushed off the
 * end collect in a separate evicted list until drainEvicted hands them over, newest first, and
 * empties it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public final class RecentHistory<E> {
    public final int maxSize;
    public final LinkedList<E> recent;
    public final LinkedList<E> evicted;

    public RecentHistory(int max) {
        this.recent = new LinkedList<>();
        this.evicted = new LinkedList<>();
        this.maxSize = max;
    }

    /**
     * Duplicates are dropped, keeping first-occurrence order, and at most 5 elements are kept, the
     * same cap passed to this(5). The rest are not kept and not added to evicted.
     */
    public RecentHistory(Collection<? extends E> initial) {
        this(5);
        if (!initial.isEmpty()) {
            for (E element : new LinkedHashSet<>(initial)) {
                this.recent.addLast(element);
                if (this.recent.size() >= 5) {
                    return;
                }
            }
        }
    }

    /**
     * With maxSize 3 and recent [c, b, a], push(d) gives [d, c, b] and moves a to evicted; a
     * following push(b) only moves b to the front. Pushing the current first element changes
     * nothing.
     */
    public final void push(E element) {
        if (this.recent.isEmpty() || !this.recent.getFirst().equals(element)) {
            this.recent.remove(element);
            this.recent.addFirst(element);
            if (this.recent.size() > this.maxSize) {
                this.evicted.addFirst(this.recent.getLast());
                this.recent.removeLast();
            }
        }
    }

    public final int indexOf(E element) {
        return this.recent.indexOf(element);
    }

    public final List<E> drainEvicted() {
        List<E> copy = new ArrayList<>();
        copy.addAll(this.evicted);
        this.evicted.clear();
        return copy;
    }

    public final void clear() {
        this.recent.clear();
        this.evicted.clear();
    }

    @Override
    public final String toString() {
        return this.recent.toString();
    }

    public final boolean isEmpty() {
        return this.recent.size() == 0;
    }
}

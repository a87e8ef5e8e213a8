/*
 * Iterates over candidates in ascending sortOrder, sorting a copy of the given list once in the
 * constructor with itself as the comparator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SortedCandidateIterator implements Comparator, Iterator {
    public List<Candidate> candidates;
    public int index = 0;

    public SortedCandidateIterator(List<Candidate> candidates) {
        // An empty list is kept as given. A non-empty list is copied, so the caller's list is not
        // reordered, and equal sortOrder values keep their input order because Collections.sort is
        // stable.
        if (candidates.isEmpty()) {
            this.candidates = candidates;
        } else {
            this.candidates = new ArrayList<>(candidates);
            Collections.sort(this.candidates, this);
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.candidates.size();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int compare(Object first, Object second) {
        Candidate candidate1 = (Candidate) first;
        Candidate candidate2 = (Candidate) second;
        // Null candidates compare as equal to anything.
        return (candidate1 == null || candidate2 == null) ? 0 : candidate1.sortOrder - candidate2.sortOrder;
    }

    @Override
    public final Object next() {
        // The message names the last valid index, for example 2 for three candidates, and index is
        // not advanced when it throws.
        int size = this.candidates.size() - 1;
        if (this.index > size) {
            StringBuilder stringBuilder = new StringBuilder(31);
            stringBuilder.append("Cannot iterate past ");
            stringBuilder.append(size);
            throw new NoSuchElementException(stringBuilder.toString());
        }
        Candidate candidate = this.candidates.get(this.index++);
        return candidate;
    }
}

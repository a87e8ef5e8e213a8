/*
 * Iterates candidates from a wrapped source, skipping any whose text was already returned. hasNext
 * looks ahead and buffers the next unseen candidate in pending, so repeated hasNext calls consume
 * nothing more. next hands over that buffered candidate and clears it.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UniqueCandidateIterator implements Iterator {
  public final Iterator<Candidate> source;
  public final HashSet<CharSequence> seen;
  public Candidate pending;

  private UniqueCandidateIterator(Iterator<Candidate> source) {
    this.source = source;
    this.seen = new HashSet<>();
  }

  @Override
  public final boolean hasNext() {
    if (this.pending == null) {
      Candidate candidate;
      while (true) {
        // A null source behaves as empty.
        if (this.source != null && this.source.hasNext()) {
          candidate = this.source.next();
          // Duplicate detection relies on the text's equals and hashCode, so it matches by content
          // only for CharSequence types that compare content, as String does.
          if (!this.seen.contains(candidate.text)) {
            this.seen.add(candidate.text);
            break;
          }
        } else {
          candidate = null;
          break;
        }
      }
      this.pending = candidate;
      return this.pending != null;
    }
    return true;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    Candidate result = this.pending;
    this.pending = null;
    return result;
  }

  public UniqueCandidateIterator(Iterator<Candidate> iterator, IHmmEngineWrapper wrapper) {
    // The source is first wrapped together with the engine wrapper, and duplicates are removed
    // from that wrapped sequence.
    this(new CandidateIterator2(iterator, wrapper));
  }
}

/*
 * The pooled payload of message 103 from MessageDispatcher.appendTextCandidates. It carries the
 * candidate list, the left-edge candidate and the exact-match flag, which is stored in isReading.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

import java.util.List;

/**
 * Editor candidates updated event data.
 */
public final class TextCandidatesEvent implements Recyclable {

  public static final Pools.SimplePool<TextCandidatesEvent> pool = new Pools.SynchronizedPool<TextCandidatesEvent>(2);
  public List<Candidate> candidates;
  public Candidate candidate;
  public boolean isReading;

  TextCandidatesEvent() {
  }

  @Override
  public final void recycle() {
    // Both references are dropped before the instance goes back to the two-slot pool.
    candidates = null;
    candidate = null;
    pool.release(this);
  }
}

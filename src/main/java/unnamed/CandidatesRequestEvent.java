/*
 * A pooled request for text candidates: requestData is what MessageDispatcher passes to
 * requestCandidates, and only when sequence equals its current text candidate sequence.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Candidates requested event data.
 */
public final class CandidatesRequestEvent implements Recyclable {

  /**
   * Holds at most two spare instances. recycle leaves both fields unchanged, so whoever acquires
   * one must set them again.
   */
  public static final Pools.SimplePool<CandidatesRequestEvent> pool = new Pools.SynchronizedPool<CandidatesRequestEvent>(2);
  public int requestData;
  public int sequence;

  @Override
  public final void recycle() {
    pool.release(this);
  }
}

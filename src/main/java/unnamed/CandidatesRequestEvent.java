package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Candidates requested event data.
 */
public final class CandidatesRequestEvent implements Recyclable {

  public static final ObjectPool<CandidatesRequestEvent> pool = new SimplePool<CandidatesRequestEvent>(2);
  public int requestData;
  public int sequence;

  @Override
  public final void recycle() {
    // This event has only int fields, so nothing needs clearing before it returns to the pool.
    pool.release(this);
  }
}

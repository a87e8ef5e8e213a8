/*
 * The pooled argument of a text commit. MessageDispatcher.commitText fills it and sends it as
 * message 106, and recycle returns it to a synchronized pool of two without clearing the text.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Commit text event data.
 */
public final class CommitTextEvent implements Recyclable {

  public static final Pools.SimplePool<CommitTextEvent> pool = new Pools.SynchronizedPool<CommitTextEvent>(2);
  public CharSequence text;
  public boolean keepComposing;
  public int cursorPosition;

  CommitTextEvent() {
  }

  @Override
  public final void recycle() {
    pool.release(this);
  }
}

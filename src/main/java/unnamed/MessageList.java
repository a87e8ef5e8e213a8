/*
 * Reusable list of android.os.Message objects. recycle releases each message, empties the list and
 * returns it to a two-slot pool.
 */
package unnamed;

import android.os.Message;
import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

import java.util.ArrayList;

/**
 * Pooled list of messages.
 */

final class MessageList extends ArrayList<Message> implements Recyclable {

  /**
   * List pool.
   */
  public static final Pools.SimplePool<MessageList> POOL = new Pools.SynchronizedPool<>(2);

  public MessageList() {
    super(6); // initial capacity
  }

  @Override
  public final void recycle() {
    for (Message message : this) {
      MessageDispatcher.recycleMessage(message);
      message.recycle();
    }
    // Clearing after the messages are recycled keeps the pooled list from holding references to
    // Message objects that may already be reused.
    clear();
    POOL.release(this);
  }
}

/*
 * A Guava cache removal listener that hands the removed key to a Callback for some removal causes
 * and ignores the rest.
 */
package unnamed;

import com.google.common.cache.RemovalNotification;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalCause;

/**
 * Passes the key of each expired, explicitly removed or collected entry to a callback.
 */
final class EvictionForwarder<K, V> implements RemovalListener<K, V> {

    public final Callback<K> target;

    EvictionForwarder(Callback<K> target) {
        this.target = target;
    }

    @Override
    public final void onRemoval(RemovalNotification<K, V> notification) {
        Callback<K> target = this.target;
        RemovalCause cause = notification.getCause();
        // REPLACED and SIZE removals are not forwarded. In KeyedCounter, a put that overwrites a
        // count therefore does not fire the callback.
        if (cause == RemovalCause.EXPIRED || cause == RemovalCause.EXPLICIT || cause == RemovalCause.COLLECTED) {
            target.accept(notification.getKey());
        }
    }
}

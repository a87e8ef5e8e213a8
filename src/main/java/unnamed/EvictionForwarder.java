package unnamed;

/**
 * Passes the key of each expired, explicitly removed or collected entry to a callback.
 */
final class EvictionForwarder<K, V> implements crj<K, V> {

    public final Callback<K> target;

    EvictionForwarder(Callback<K> target) {
        this.target = target;
    }

    @Override
    public final void a(crk<K, V> notification) {
        Callback<K> target = this.target;
        crd cause = notification.a;
        // Only these three removal causes reach the callback; all others are ignored.
        if (cause == crd.EXPIRED || cause == crd.EXPLICIT || cause == crd.COLLECTED) {
            target.accept(notification.getKey());
        }
    }
}

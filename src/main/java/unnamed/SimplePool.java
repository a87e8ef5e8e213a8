package unnamed;

/** An ObjectPool used from one thread. */
public class SimplePool<T> extends ObjectPool<T> {
    public SimplePool(int maxSize) {
        super(maxSize);
    }
}

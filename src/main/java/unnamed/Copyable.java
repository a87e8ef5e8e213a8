package unnamed;

/** A pooled object that can be copied; release hands the object back to its pool. */
public interface Copyable {
    Object copy();

    void release();
}

package unnamed;

/** Where a clearcut logger puts the events it logs. */
public interface EventStore {

    /** Keeps one event record, as {@link EventBuilder} makes it; false when it could not. */
    boolean add(byte[] record);
}

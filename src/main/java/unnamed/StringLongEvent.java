/*
 * Value holder that ForwardingListener uses for onListenerStarted; accept casts its argument to
 * PackEventListener and throws ClassCastException for any other type.
 */
package unnamed;

/**
 * Replays an onListenerStarted call with its four captured values.
 */
final class StringLongEvent implements Callback {
    public final long elapsedMillis;
    public final Version details;
    public final String name;
    public final PackId source;

    /**
     * References are stored as given, nulls included, and the long is copied by value.
     */
    StringLongEvent( PackId entry,  String name, Version connectionConfig, long elapsedMillis) {
        this.source = entry;
        this.name = name;
        this.details = connectionConfig;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void accept(Object listener) {
        ((PackEventListener) listener).onListenerStarted(this.source, this.name, this.details, this.elapsedMillis);
    }
}

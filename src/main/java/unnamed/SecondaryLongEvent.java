package unnamed;

/**
 * Replays onListenerSucceeded. Its shape matches StringLongEvent, so using the wrong class would
 * call the wrong method.
 */
final class SecondaryLongEvent implements Callback {
    public final long elapsedMillis;
    public final Version details;
    public final String name;
    public final PackId source;

    SecondaryLongEvent( PackId entry,  String name, Version connectionConfig, long elapsedMillis) {
        this.source = entry;
        this.name = name;
        this.details = connectionConfig;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void accept(Object listener) {
        ((PackEventListener) listener).onListenerSucceeded(this.source, this.name, this.details, this.elapsedMillis);
    }
}

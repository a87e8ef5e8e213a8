/*
 * Replays an onListenerError call, passing the captured pack id, key, version and throwable in
 * their original order to the listener passed to accept.
 */
package unnamed;

final class StringErrorEvent implements Callback {
    public final Version details;
    public final  Throwable error;
    public final String name;
    public final PackId source;

    /**
     * References are stored as given, nulls included.
     */
    StringErrorEvent(PackId kind, String key, Version connectionConfig, Throwable body) {
        this.source = kind;
        this.name = key;
        this.details = connectionConfig;
        this.error = body;
    }

    @Override
    public final void accept(Object listener) {
        ((PackEventListener) listener).onListenerError(this.source, this.name, this.details, this.error);
    }
}

package unnamed;

/** Called with one value, such as an event to hand on to a listener. */
public interface EventCallback {
    void accept(Object obj);
}

package unnamed;

/** Turns a stored state value into the state it names. */
public interface StateParser {
    Object parseState(Object value);
}

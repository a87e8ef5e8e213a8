package unnamed;

/** The kind of key a definition describes; a definition that names none is a soft key. */
public enum KeyType {
    SOFT
}

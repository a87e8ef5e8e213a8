package unnamed;

/**
 * A pack id together with a string value; two of them are equal when both parts are.
 */
abstract class PackIdValue {
    public abstract PackId getName();

    public abstract String getValue();

    @Override
    public String toString() {
        return getName() + "=" + getValue();
    }
}

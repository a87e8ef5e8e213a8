/*
 * Abstract string name built through of as a NameValue; toString turns a null value into the empty
 * string.
 */
package unnamed;

abstract public class Name {
    public static Name of(String value) {
        return new NameValue(value);
    }

    abstract public String value();

    @Override
    public String toString() {
        String value = value();
        return (value == null) ? "" : value;
    }
}

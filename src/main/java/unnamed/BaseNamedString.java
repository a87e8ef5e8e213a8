package unnamed;

/** A failure known by its message alone, such as a job that could not be cancelled. */
public abstract class BaseNamedString extends Exception {
    BaseNamedString(String name) {
        super(name);
    }
}

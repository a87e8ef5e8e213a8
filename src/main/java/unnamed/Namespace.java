/*
 * Abstract namespace with a name, a limit and a detached flag. create returns the NamespaceImpl
 * form, and requireAttached guards operations that must not run in a detached namespace.
 */
package unnamed;

public abstract class Namespace {
    public static Namespace create(String name, long limit, boolean detached) {
        return new NamespaceImpl(name, limit, detached);
    }

    public abstract long getLimit();

    abstract String getName();

    abstract boolean isDetached();

    public final Namespace requireAttached() {
        if (this.isDetached()) {
            String name = String.valueOf(this.getName());
            // Throws with the namespace name appended to the message; an empty name gives the bare
            // message.
            throw new UnsupportedOperationException(name.length() != 0 ? "Operation is not supported in detached namespace: ".concat(name) : new String("Operation is not supported in detached namespace: "));
        } else {
            return this;
        }
    }

    Namespace() {
    }
}

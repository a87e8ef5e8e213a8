package unnamed;

/** Builds "SimpleClassName{name=value, ...}" strings for toString methods. */
public final class ToStringUtil {
    private final StringBuilder builder;
    private boolean first = true;

    private ToStringUtil(String className) {
        builder = new StringBuilder(className).append('{');
    }

    public static ToStringUtil of(Object object) {
        return new ToStringUtil(object.getClass().getSimpleName());
    }

    public ToStringUtil add(String name, Object value) {
        if (!first) {
            builder.append(", ");
        }
        first = false;
        builder.append(name).append('=').append(value);
        return this;
    }

    public ToStringUtil add(String name, int value) {
        return add(name, (Object) value);
    }

    @Override
    public String toString() {
        return builder.toString() + '}';
    }
}

package unnamed;

/** The {@link Namespace} made by {@link Namespace#create}. */
final class NamespaceImpl extends Namespace {
    public final String name;
    public final long limit;
    public final boolean detached;

    NamespaceImpl(String name, long limit, boolean detached) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.limit = limit;
        this.detached = detached;
    }

    @Override
    public long getLimit() {
        return limit;
    }

    @Override
    String getName() {
        return name;
    }

    @Override
    boolean isDetached() {
        return detached;
    }

    @Override
    public String toString() {
        return "Namespace{name=" + name + ", limit=" + limit + ", detached=" + detached + "}";
    }
}

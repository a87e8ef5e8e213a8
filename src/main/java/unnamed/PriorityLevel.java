package unnamed;

/** A priority given by two numbers: the priority itself and a tie-breaker. */
public abstract class PriorityLevel {
    public static final PriorityLevel DEFAULT = create(0, 0);

    public static PriorityLevel create(int first, int second) {
        return new CachedIntPair(first, second);
    }

    public abstract int first();

    public abstract int second();

    @Override
    public String toString() {
        return first() + "/" + second();
    }

    /** A priority raised by this level: the level's own priority plus the given one. */
    int indexFor(int priority) {
        return first() + priority;
    }
}

package unnamed;

/**
 * A value that applies when a view has all the given states (android.R.attr.state_*); no states
 * means it always applies.
 */
public final class StateEntry<T> {
    public final T value;
    public final int[] states;

    public StateEntry(T value, int[] states) {
        this.value = value;
        this.states = states;
    }
}

package unnamed;

/**
 * Values of one key for different keyboard states: get picks the value whose state bits are all
 * set in the current state, the one with most bits winning; a value for state 0 is the default.
 */
public final class StateMappedValue<T> {
    public final long[] states;
    public final T[] defs;
    /** Every state bit some value depends on. */
    public final long stateMask;

    public StateMappedValue(long[] states, T[] defs) {
        this.states = states;
        this.defs = defs;
        long mask = 0;
        for (long state : states) {
            mask |= state;
        }
        this.stateMask = mask;
    }

    public T get(long state) {
        T result = null;
        int bestBits = -1;
        for (int i = 0; i < states.length; i++) {
            long s = states[i];
            if ((state & s) == s) {
                int bits = Long.bitCount(s);
                if (bits > bestBits) {
                    bestBits = bits;
                    result = defs[i];
                }
            }
        }
        return result;
    }
}

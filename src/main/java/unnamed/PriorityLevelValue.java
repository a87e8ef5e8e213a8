/*
 * Immutable pair of ints exposed through first() and second(), with equality and hash taken from
 * both values.
 */
package unnamed;

class PriorityLevelValue extends PriorityLevel {
    public final int first;
    public final int second;

    PriorityLevelValue(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int first() {
        return first;
    }

    @Override
    public final int second() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any PriorityLevel with the same pair, not only to PriorityLevelValue.
        if (o instanceof PriorityLevel) {
            PriorityLevel priorityLevel = (PriorityLevel) o;
            if (this.first == priorityLevel.first() && this.second == priorityLevel.second()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Order matters: first is mixed with 1000003 and multiplied before second is XORed in, so
        // swapping the two values generally changes the hash.
        return ((this.first ^ 1000003) * 1000003) ^ this.second;
    }
}

package unnamed;

/** A download request: the conditions it waits for, and whether it recurs. */
abstract class BaseScheduledRequest {
    public abstract BaseConstraintSet getConstraints();

    public abstract boolean isRecurring();

    @Override
    public String toString() {
        return "ScheduledRequest{constraints=" + getConstraints() + ", recurring=" + isRecurring() + "}";
    }
}

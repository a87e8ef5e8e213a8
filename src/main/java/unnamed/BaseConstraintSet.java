package unnamed;

/** The device conditions a scheduled download waits for: charging and idle. */
abstract class BaseConstraintSet {
    abstract boolean getRequiresCharging();

    abstract boolean getRequiresIdle();

    @Override
    public String toString() {
        return "ConstraintSet{requiresCharging=" + getRequiresCharging() + ", requiresIdle="
                + getRequiresIdle() + "}";
    }
}

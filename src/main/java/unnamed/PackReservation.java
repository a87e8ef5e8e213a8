/*
 * Abstract value for a pack's space reservation, holding its id, size, state, priority and a
 * PriorityLevel source. The builder starts at size 0, priority 0, state 1 and the DEFAULT level.
 * resolveIndex maps the priority through that level.
 */
package unnamed;

public abstract class PackReservation {
    public abstract PackId getName();

    public abstract long getSize();

    @Override
    public String toString() {
        String name = String.valueOf(this.getName());
        long size = this.getSize();
        // Produces text such as {id: 1024 bytes}.
        return new StringBuilder(String.valueOf(name).length() + 30).append("{").append(name).append(": ").append(size).append(" bytes}").toString();
    }

    public abstract int getState();

    abstract PriorityLevel getSource();

    public static PackReservationBuilder builder() {
        return new PackReservationBuilder((byte) 0).setSize(0L).setPriority(0).setState(1).setSource(PriorityLevel.DEFAULT);
    }

    int resolveIndex() {
        return this.getSource().indexFor(this.getPriority());
    }

    public abstract int getPriority();
}

package unnamed;

/** The {@link Priority} made by {@link Priority#create}. */
final class PriorityValue extends BasicPriority {
    PriorityValue(PriorityLevel basePriority, int mode, int level, int rank) {
        super(basePriority, mode, level, rank);
    }
}

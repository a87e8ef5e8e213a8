package unnamed;

/** An observer of experiment flags, registered for each flag it depends on. */
public interface ExperimentFlagObserver {
}

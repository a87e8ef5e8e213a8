package unnamed;

public interface Service {
    /**
     * The returned dbu is typed Void and carries no result value.
     */
    dbu<Void> run(PackId packId);
}

package unnamed;

/** Hears what happens to packs in the superpacks library: failures, deletions, start and stop. */
public interface SuperpacksObserver {
    void onSchedulingFailure(Throwable throwable);

    void onUnpackingError(Version version, String entryName, Throwable throwable);

    void onValidationError(Version version, String entryName, Throwable throwable);

    void onPackDeleted(Version version, String entryName);

    void onStart();

    void onStop();
}

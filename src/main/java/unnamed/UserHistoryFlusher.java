/*
 * A task that, when run, asks the facilitator's decoder to write its personalized data to disk,
 * using only the facilitator it was built with.
 */
package unnamed;

/** Flushes the personalized decoder data to disk. */
final class UserHistoryFlusher extends NamedTask {
  public final LanguageModelFacilitator facilitator;

  UserHistoryFlusher(LanguageModelFacilitator facilitator, String name) {
    super(name);
    this.facilitator = facilitator;
  }

  @Override
  public final void run() {
    Logger.debug("Delight4Facilitator", "Running personalized data flush runnable");
    facilitator.languageModelManager.decoder.flushPersonalizedDataToDisk();
  }
}

package unnamed;

/**
 * Convenience class of holding two model names.
 */
public final class ModelNamePair {
  /**
   * Used when Chinese-English mixed input is enabled. pureModelName is used otherwise.
   */
  public final String mixedModelName;
  public final String pureModelName;

  public ModelNamePair(String mixedModelName, String pureModelName) {
    this.mixedModelName = mixedModelName;
    this.pureModelName = pureModelName;
  }
}

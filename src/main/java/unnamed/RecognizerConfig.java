package unnamed;

/**
 * A recognizer's configuration: its options and the loader that opens its model files.
 */
public final class RecognizerConfig {
  public final ModelLoader modelLoader;
  public final RecognizerOptions options;
  /** A classifier's model: its type, its data, weights and extra files (assets) and its classes. */
  public String modelType = "";
  public String modelFile = "";
  public String weightsFile = "";
  public String extraFile = "";
  public int numClasses;

  public RecognizerConfig(ModelLoader modelLoader, RecognizerOptions options) {
    this.modelLoader = modelLoader;
    this.options = options;
  }
}

package unnamed;

/**
 * A recognizer's configuration: its options and the loader that opens its model files.
 */
public final class RecognizerConfig {
  public final ModelLoader modelLoader;
  public final RecognizerOptions options;

  public RecognizerConfig(ModelLoader modelLoader, RecognizerOptions options) {
    this.modelLoader = modelLoader;
    this.options = options;
  }
}

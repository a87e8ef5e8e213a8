package unnamed;

/**
 * The loader of a recognizer's model files; one serves the whole process. The recognizer here
 * reads its models from the bytes it is given, so the loader only names the shared instance.
 */
public final class ModelLoader {
  private static final ModelLoader INSTANCE = new ModelLoader();

  private ModelLoader() {
  }

  public static ModelLoader get() {
    return INSTANCE;
  }
}

package unnamed;

/**
 * Where a handwriting input method's engine finds its data: the data set (e.g. "zh_CN"), the
 * language of the ink and the folder the data lies in.
 */
public final class EngineConfig {
  public String dataPath;
  public String language;
  public String rootDir;
}

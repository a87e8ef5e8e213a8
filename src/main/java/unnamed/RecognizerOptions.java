package unnamed;

/**
 * What a recognizer is asked for: its data set, language and data folder, whether the whole ink is
 * recognized at once (batch) and how many paths the search keeps (beam size).
 */
public final class RecognizerOptions {
  public String dataPath;
  public String language;
  public String rootDir;
  public boolean forceBatch;
  public int beamSize;
}

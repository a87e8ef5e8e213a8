package unnamed;

/**
 * Loads the emoji metadata of a config and reports the outcome to the task it is given.
 */
public interface MetadataLoader {
  void load(LoadTask task);
}

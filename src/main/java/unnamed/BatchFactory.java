/*
 * Interface whose constant initialization creates the default factory and runs initialize once,
 * constructing a DefaultBatchInit.
 */
package unnamed;

public interface BatchFactory {
  BatchFactory DEFAULT_FACTORY = new DefaultBatchFactory();

  boolean initialized = initialize();

  FetchBatch createBatch(PackManifest manifest, BatchOptions options);


  static boolean initialize() {
    new DefaultBatchInit();
    return true;
  }
}

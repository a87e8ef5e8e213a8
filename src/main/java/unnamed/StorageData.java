package unnamed;

/**
 * Data that DataManager.installDataInStorage installs into the engine's storage.
 */
public final class StorageData {
}

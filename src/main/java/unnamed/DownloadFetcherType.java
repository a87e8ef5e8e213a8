package unnamed;

/**
 * SuperPacks download fetcher types.
 */
public enum DownloadFetcherType
  implements LoggableEvent
{
  /**
   * This is the only constant, so every fetcher type logged through this enum is this value.
   */
  FALLBACK_DOWNLOAD_FETCHER;
}

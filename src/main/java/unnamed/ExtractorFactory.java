package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;

/**
 * Makes the object that a superpack's spec carries as its fetcher when its packs keep attributes
 * of their manifest entries: the manifest store reads each entry through its extractor.
 */
public final class ExtractorFactory {
  private ExtractorFactory() {
  }

  public static PackFetcher create(AttributeExtractor extractor) {
    return new AttributeReader(extractor);
  }

  /**
   * Reads the attributes of a superpack's packs. It downloads nothing: the superpacks fetchers
   * bring the packs.
   */
  static final class AttributeReader implements PackFetcher {
    final AttributeExtractor extractor;
    private final ListenerRegistry<PackEventListener> listeners =
        ListenerRegistry.of(MoreExecutors.directExecutor());

    AttributeReader(AttributeExtractor extractor) {
      this.extractor = extractor;
    }

    @Override
    public Listeners<PackEventListener> getFetchTask() {
      return listeners;
    }

    @Override
    public CompressedSize measure(ResourcePack pack) {
      return CompressedSize.of(pack);
    }

    @Override
    public ListenableFuture<Name> compress(ResourcePack pack, Priority priority, File outputDir) {
      return Futures.immediateFailedFuture(
          new DownloadException(ErrorCode.NETWORK, "No download for " + pack.key()));
    }

    @Override
    public ListenableFuture<Void> cancel(PackId packId) {
      return Futures.immediateFuture(null);
    }
  }
}

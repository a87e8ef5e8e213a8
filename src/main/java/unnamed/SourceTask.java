package unnamed;

/** A fetcher that downloads through a queue of scheduled downloads, whose progress the status report shows. */
public abstract class SourceTask implements Compressor {
    public final PackSource source;

    protected SourceTask(PackSource source) {
        this.source = source;
    }
}

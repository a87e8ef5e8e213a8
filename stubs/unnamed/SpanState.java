// Stand-in for emoji-compat's EmojiMetadata (support-emoji is not served): one emoji of a loaded repository, by its index there.
package unnamed;

public final class SpanState {
  public final EmojiCompatState repo;
  public final int index;

  SpanState(EmojiCompatState repo, int index) {
    this.repo = repo;
    this.index = index;
  }

  public MetadataTable getMetadata() {
    return repo.metadata.item(index);
  }

  /** The index-th codepoint of the emoji's sequence. */
  public int keyAt(int index) {
    return getMetadata().getCodepointAt(index);
  }
}

/*
 * Holds a typeface with its metadata list, and indexes every metadata entry as a span in a trie
 * keyed by its codepoint sequence. Each entry's codepoint is also written into a shared char
 * array.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.common.base.Preconditions;

public final class EmojiCompatState {

    public final SliceTrieNode glyphCache;
    public final char[] chars;
    public final Typeface typeface;
    public final MetadataList metadata;

    /**
     * Empty state with no typeface or metadata, an empty trie and a zero-length char array.
     */
    EmojiCompatState() {
      this.typeface = null;
      this.metadata = null;
      this.glyphCache = new SliceTrieNode(1024);
      this.chars = new char[0];
    }

    EmojiCompatState(Typeface typeface,
                     MetadataList metadataList) {
      this.typeface = typeface;
      this.metadata = metadataList;
      this.glyphCache = new SliceTrieNode(1024);
      // Each entry gets two chars, so a codepoint needing a surrogate pair fits at offset i * 2.
      // For example, entry 3 writes at index 6.
      this.chars = new char[(this.metadata.listLength()) << 1];

      final int size = this.metadata.listLength();
      for (int i = 0; i < size; i++) {
        final SpanState span = new SpanState(this, i);

        Character.toChars(span.getMetadata().getCodepoint(), chars, i << 1);

        Preconditions.checkNotNull(span, "emoji metadata cannot be null");
        // Entries with zero codepoints are rejected before insertion. The inserted range runs from
        // 0 to count - 1.
        Preconditions.checkArgument(span.getMetadata().getCodepointCount() > 0, (Object) "invalid metadata codepoint length");
        glyphCache.insert(span, 0, span.getMetadata().getCodepointCount() - 1);
      }
    }
  }

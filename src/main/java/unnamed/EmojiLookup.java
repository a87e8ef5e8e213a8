package unnamed;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EmojiLookup {
  /**
   * Keyed by normalized sequence. Holds the hash and glyph existence for known emojis.
   */
  public final ConcurrentMap<String, CacheEntry> resultCache = new ConcurrentHashMap<>(2000);
  /**
   * Keyed by normalized sequence. Holds version bounds for EmojiCompat drawing, and is cleared
   * when EmojiCompat initializes.
   */
  public final ConcurrentMap<String, MetadataEntry> metadataCache = new ConcurrentHashMap<>();
  /**
   * Keyed by the raw sequence. Holds glyph existence for sequences that are not known emojis.
   */
  public final ConcurrentMap<String, Boolean> existenceCache = new ConcurrentHashMap<>();
  public final Supplier<EmojiRenderer> rendererProvider;
  public final KeyResolver keyResolver;
  public final Supplier<BreakIterator> breakIteratorProvider = new BreakIteratorProvider();

  public static volatile EmojiLookup instance;

  interface KeyResolver {
    /** Returns a normalized key for a sequence. */
    public String normalize(String sequence);
    /** Resolves hash of sequence according to keys in hash map. */
    public long resolveHash(String normalizedSequence, long hash, String originalSequence);
  }

  enum Existence {
    /** Have not check if a sequence exists yet*/
    NOT_CHECKED_YET,
    /** The sequence has a glyph */
    EXISTENT,
    /** The sequence has no glyph */
    NON_EXISTENT
  }

  /**
   * Double-checked locking. The volatile field lets readers that skip the lock see a fully built
   * instance.
   */
  public static EmojiLookup getInstance() {
    EmojiLookup lookup = instance;
    if (lookup == null) {
      synchronized (EmojiLookup.class) {
        lookup = instance;
        if (lookup == null) {
          lookup = new EmojiLookup(new RendererProvider(), DefaultKeyResolver.INSTANCE);
          instance = lookup;
        }
      }
    }
    return lookup;
  }

  private EmojiLookup(Supplier<EmojiRenderer> rendererProvider, KeyResolver keyResolver) {
    this.rendererProvider = rendererProvider;
    EmojiCompatManager.listeners.register(this, new EmojiCompatListener(this));
    this.keyResolver = keyResolver;
    existenceCache.clear();
    resultCache.clear();
    metadataCache.clear();
  }

  /**
   * Returns whether a sequence is an emoji sequence. A single character, a single code point or a
   * known emoji is checked as a whole; anything else is split into grapheme clusters and every
   * cluster has to exist.
   */
  public final boolean isEmojiSequence(String emojiSequence) {
    List<String> segments;
    switch (emojiSequence.length()) {
      case 1:
        segments = null;
        break;
      case 2:
        // Two chars forming two code points fall through to the default case.
        if (emojiSequence.codePointCount(0, emojiSequence.length()) == 1) {
          segments = null;
          break;
        }
      default:
        ImmutableSet<String> all = KnownEmojis.supplier().get();
        if (all.contains(emojiSequence)) {
          segments = null;
          break;
        }
        List clusters = new ArrayList(emojiSequence.length());
        BreakIterator breakIterator = breakIteratorProvider.get();
        breakIterator.setText(emojiSequence);
        int start = breakIterator.first();
        for (int end = breakIterator.next();
             end != BreakIterator.DONE && end <= emojiSequence.length();
             end = breakIterator.next()) {
          clusters.add(emojiSequence.substring(start, end));
          start = end;
        }
        // A single cluster is checked as a whole, like the cases above.
        segments = clusters.size() == 1 ? null : clusters;
        break;
    }
    if (segments != null) {
      Iterator i = ((ArrayList) segments).iterator();
      while (i.hasNext()) {
        if (!exists((String) i.next())) {
          return false;
        }
      }
      return true;
    }
    return exists(emojiSequence);
  }

  /**
   * Returns the sequence if it is an emoji sequence. Otherwise removes every U+FE0F and returns
   * the result if that one is an emoji sequence, or null if it is not or nothing was removed.
   */
  public final String normalizeVariationSelector(String emojiSequence) {
    if (!isEmojiSequence(emojiSequence)) {
      String newEmojiSequence = emojiSequence.replace("\ufe0f", "");
      // An unchanged string means there was no U+FE0F to remove.
      if (newEmojiSequence.equals(emojiSequence) || !isEmojiSequence(newEmojiSequence)) {
        return null;
      }
      return newEmojiSequence;
    }
    return emojiSequence;
  }

  /**
   * Returns the image hash of a known emoji that has a glyph, 0 for a known emoji without one,
   * and a hash of the characters for anything else.
   */
  public final long getHash(String sequence) {
    String normalizedSequence;

    // Sequences that are no known emoji are hashed by their characters.
    ImmutableSet<String> all = KnownEmojis.supplier().get();
    if (!all.contains(sequence)) {
      return computeHash(sequence);
    }
    if (!existsCached(sequence)) {
      return 0;
    }

    normalizedSequence = keyResolver.normalize(sequence);
    CacheEntry store = resultCache.get(normalizedSequence);
    if (store == null) {
      store = CacheEntry.EMPTY;
    }
    // A stored hash of 0 counts as not yet drawn, so a render that returns 0 is repeated on the
    // next call.
    if (store.hash != 0) {
      return keyResolver.resolveHash(normalizedSequence, store.hash, sequence);
    }

    // Rasterize the sequence to a 10x10 bitmap and hash it.
    long hash = this.rendererProvider.get().renderHash(normalizedSequence);

    // Keeps the existence already stored by existsCached.
    CacheEntry newStore = new CacheEntry(hash, store.existence);
    if (newStore != store) {
      this.resultCache.put(normalizedSequence, newStore);
    }

    return keyResolver.resolveHash(normalizedSequence, hash, sequence);
  }

  /**
   * Returns whether the sequence has a glyph. Known emojis are checked through
   * {@link #existsCached}, anything else is checked once and cached.
   */
  public final boolean exists(String sequence) {
    ImmutableSet<String> all = KnownEmojis.supplier().get();
    if (all.contains(sequence)) {
      return existsCached(sequence);
    }

    Boolean value = this.existenceCache.get(sequence);
    if (value != null) {
      return Boolean.valueOf(value.booleanValue()).booleanValue();
    }

    // Ask the paint whether it has a glyph for the sequence.
    boolean exists = this.rendererProvider.get().hasGlyph(sequence);

    this.existenceCache.put(sequence, exists);
    return exists;
  }

  /**
   * Returns whether the normalized sequence has a glyph and keeps the result in the result cache.
   */
  private final boolean existsCached(String sequence) {
    String normalizedSequence = keyResolver.normalize(sequence);
    CacheEntry entry = this.resultCache.get(normalizedSequence);
    if (entry == null) {
      entry = CacheEntry.EMPTY;
    }
    if (entry.existence != Existence.NOT_CHECKED_YET) {
      return entry.existence == Existence.EXISTENT;
    }
    Existence newExistence = this.rendererProvider.get().hasGlyph(normalizedSequence) ?
        Existence.EXISTENT : Existence.NON_EXISTENT;
    CacheEntry newStore = new CacheEntry(entry.hash, newExistence);
    if (newStore != entry) {
      this.resultCache.put(normalizedSequence, newStore);
    }
    return newStore.existence == Existence.EXISTENT;
  }

  /**
   * Returns the hash for a sequence using the specified emoji metadata version. Known emojis are
   * drawn through EmojiCompat for that version when asked to or when no glyph was found.
   */
  public final long getMetadataHash(String sequence, MetaVersionSettings metaVersion) {
    final String normalizedSequence = keyResolver.normalize(sequence);

    long hash = 0;
    // The do-while(false) lets every case break out to the shared resolveHash step below.
    do {
      if (!metaVersion.hasMetaVersion()) {
        hash = getHash(normalizedSequence);
        break;
      }

      ImmutableSet<String> all = KnownEmojis.supplier().get();
      if (!all.contains(normalizedSequence)) {
        hash = computeHash(normalizedSequence);
        break;
      }

      hash = getHash(normalizedSequence);
      // Without replaceAll, a nonzero hash from the platform font is kept, and EmojiCompat only
      // draws sequences that gave 0.
      if (!metaVersion.replaceAll && hash != 0) {
        break;
      }

      int metadataVersion;
      if (metaVersion.metaVersion == null) {
        Logger.warning("meta version is not set but getMetaVersion() is called.");
        // highVersion starts at Integer.MIN_VALUE, so this version always stops at the next check
        // without drawing.
        metadataVersion = Integer.MIN_VALUE;
      } else {
        metadataVersion = metaVersion.metaVersion;
      }

      MetadataEntry value = metadataCache.get(normalizedSequence);
      if (value == null) {
        value = MetadataEntry.EMPTY;
      }

      // Versions up to highVersion are known to draw nothing.
      if (value.highVersion >= metadataVersion) {
        break;
      }
      // Versions from lowVersion on reuse the hash already drawn.
      if (value.lowVersion <= metadataVersion) {
        hash = value.hash;
        break;
      }

      long versionHash = rendererProvider.get().computeEmojiHash(normalizedSequence, metadataVersion);
      if (versionHash == 0) {
        MetadataEntry newValue = MetadataEntry.withHighVersion(value, metadataVersion);
        if (newValue != value) {
          metadataCache.put(normalizedSequence, newValue);
        }
        break;
      }

      MetadataEntry newValue = MetadataEntry.withLowVersionAndHash(value, metadataVersion, versionHash);
      if (newValue != value) {
        metadataCache.put(normalizedSequence, newValue);
      }
      hash = versionHash;
    } while (false);

    // 0 means no glyph and is returned without resolving.
    if (hash != 0) {
      hash = keyResolver.resolveHash(normalizedSequence, hash, sequence);
    }
    return hash;
  }

  /**
   * Hashes the UTF-16 chars, two bytes each, rather than a drawing. A 3-char keyword gives a
   * 6-byte builder.
   */
  private static long computeHash(String keyword) {
    Hasher goof = Hashing.murmur3_128().newHasher(keyword.length() << 1);
    int i = 0;
    int size = keyword.length();
    while (i < size) {
      goof.putChar(keyword.charAt(i));
      i++;
    }
    return goof.hash().padToLong();
  }

  static final class MetadataEntry {
    /**
     * Low bound Integer.MAX_VALUE and high bound Integer.MIN_VALUE, so no version above
     * Integer.MIN_VALUE matches either check.
     */
    public static final MetadataEntry EMPTY = new MetadataEntry(Integer.MAX_VALUE, Integer.MIN_VALUE, 0L);
    public final int highVersion;
    public final long hash;
    public final int lowVersion;

    private MetadataEntry(int lowVersion, int highVersion, long hash) {
      this.lowVersion = lowVersion;
      this.highVersion = highVersion;
      this.hash = hash;
    }

    /**
     * Returns the given entry when the new version is not above its highVersion. Callers compare
     * by reference to skip the put.
     */
    static MetadataEntry withHighVersion(MetadataEntry entry, int highVersion) {
      int max = Math.max(highVersion, entry.highVersion);
      if (max == entry.highVersion) {
        return entry;
      }
      return new MetadataEntry(entry.lowVersion, highVersion, entry.hash);
    }

    /**
     * Returns the given entry when nothing changes. Callers compare by reference to skip the put.
     */
    static MetadataEntry withLowVersionAndHash(MetadataEntry entry, int lowVersion, long hash) {
      int min = Math.min(lowVersion, entry.lowVersion);
      if ((min == entry.lowVersion) && (hash == entry.hash)) {
        return entry;
      }
      return new MetadataEntry(lowVersion, entry.highVersion, hash);
    }
  }

  static final class CacheEntry {
    public static final CacheEntry EMPTY = new CacheEntry(0L, Existence.NOT_CHECKED_YET);
    public final long hash;
    public final Existence existence;

    CacheEntry(long hash, Existence existence) {
      this.hash = hash;
      this.existence = existence;
    }
  }

  /**
   * One renderer per thread, because a renderer reuses its bitmap and buffers on every call.
   */
  static final class RendererProvider implements Supplier {
    public final ThreadLocal<EmojiRenderer> threadLocal = new RendererThreadLocal();

    @Override
    public final Object get() {
      return this.threadLocal.get();
    }
  }
}

package unnamed;

/** Keys each emoji sequence by itself, and keeps the hash drawn for it. */
final class DefaultKeyResolver implements EmojiLookup.KeyResolver {
    static final DefaultKeyResolver INSTANCE = new DefaultKeyResolver();

    private DefaultKeyResolver() {
    }

    @Override
    public String normalize(String sequence) {
        return sequence;
    }

    @Override
    public long resolveHash(String normalizedSequence, long hash, String originalSequence) {
        return hash;
    }
}

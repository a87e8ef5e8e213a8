// Stand-in for emoji-compat's sequence matcher (support-emoji is not served): walks a repository's codepoint trie.
package unnamed;

final class EmojiMatcher {
  static final int NO_MATCH = 1;
  static final int MATCHING = 2;

  private final SliceTrieNode rootNode;
  public SliceTrieNode currentNode;

  EmojiMatcher(SliceTrieNode rootNode, boolean useEmojiAsDefaultStyle, int[] exceptions) {
    this.rootNode = rootNode;
    this.currentNode = rootNode;
  }

  /** Takes the next codepoint: MATCHING while the codepoints so far begin a known sequence. */
  int check(int codePoint) {
    SliceTrieNode next = currentNode.getChild(codePoint);
    if (next == null) {
      currentNode = rootNode;
      return NO_MATCH;
    }
    currentNode = next;
    return MATCHING;
  }

  /** Whether the codepoints taken so far make a whole emoji. */
  boolean isComplete() {
    return currentNode != rootNode && currentNode.value != null;
  }
}

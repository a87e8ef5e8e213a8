/*
 * Trie node keyed by ints taken from a SpanState: insert walks or creates one child per key and
 * stores the SpanState at the last node reached.
 */
package unnamed;

import android.util.SparseArray;

final class SliceTrieNode {
    public SpanState value;
    public final SparseArray<SliceTrieNode> children;

    private SliceTrieNode() {
        this(1);
    }

    SliceTrieNode(int initialCapacity) {
        children = new SparseArray<>(initialCapacity);
    }

    final SliceTrieNode getChild(int key) {
        return children == null ? null : children.get(key);
    }

    /**
     * Walks the keys at positions offset through finalOffset inclusive; for offset 0 and
     * finalOffset 2 it descends three levels by keyAt(0), keyAt(1) and keyAt(2).
     */
    final void insert(SpanState range, int offset, int finalOffset) {
        SliceTrieNode cursor = this;
        while (true) {
            SliceTrieNode child = cursor.getChild(range.keyAt(offset));
            if (child == null) {
                SliceTrieNode brandNewChild = new SliceTrieNode();
                cursor.children.put(range.keyAt(offset), brandNewChild);
                cursor = brandNewChild;
            } else {
                cursor = child;
            }
            if (offset >= finalOffset) {
                // Any existing value at this node is replaced.
                cursor.value = range;
                return;
            }
            offset++;
        }
    }
}

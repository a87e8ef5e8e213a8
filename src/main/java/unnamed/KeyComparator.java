package unnamed;

import com.google.common.primitives.UnsignedBytes;

import java.util.Comparator;

/** Orders the keys of counters: no key (null) first, then the keys byte by byte. */
public final class KeyComparator implements Comparator<byte[]> {

    @Override
    public int compare(byte[] left, byte[] right) {
        if (left == null || right == null) {
            return left == right ? 0 : left == null ? -1 : 1;
        }
        return UnsignedBytes.lexicographicalComparator().compare(left, right);
    }
}

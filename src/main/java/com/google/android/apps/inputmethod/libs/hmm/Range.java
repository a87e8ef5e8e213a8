/*
 * Holds a fixed pair of vertex indices with value equality, so ranges can serve as hash keys;
 * isReversed flags pairs whose start is not before a non-negative end.
 */
package com.google.android.apps.inputmethod.libs.hmm;

public class Range {
    public final int startVertexIndex;
    public final int endVertexIndex;

    public Range(int startVertexIndex, int endVertexIndex) {
        this.startVertexIndex = startVertexIndex;
        this.endVertexIndex = endVertexIndex;
    }

    public final boolean isReversed() {
        // A negative end never counts as reversed: (5, 3) and (3, 3) are reversed, while (5, -1)
        // is not.
        return this.startVertexIndex >= this.endVertexIndex && this.endVertexIndex >= 0;
    }

    @Override
    public String toString() {
        int start = this.startVertexIndex;
        int end = this.endVertexIndex;
        StringBuilder stringBuilder = new StringBuilder(26);
        stringBuilder.append("(").append(start).append(", ").append(end).append(")");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        // The exact class match means a subclass instance never equals a Range, even with the same
        // indices.
        if (obj != null && obj.getClass() == Range.class) {
            Range range = (Range) obj;
            if (this.startVertexIndex == range.startVertexIndex && this.endVertexIndex == range.endVertexIndex) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // For example, (2, 3) hashes to 2 * 1001 + 3 = 2005; equal ranges always share a hash, as
        // equals requires.
        return (this.startVertexIndex * 1001) + this.endVertexIndex;
    }
}

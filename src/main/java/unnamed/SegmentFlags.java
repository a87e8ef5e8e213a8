/*
 * Mutable holder for a segment's start and end indices and three flags.
 */
package unnamed;

public final class SegmentFlags {
    public int startIndex;
    public int endIndex;

    public boolean hasLeadingSpace;
    public boolean hasTrailingSpace;

    public boolean isPunctuated;
}

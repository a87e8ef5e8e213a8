/*
 * A span of text from start to end inclusive, with a hash over those characters cached in hash.
 */
package unnamed;

public final class TextSpan {
    public int start;
    public int end;
    public String text;
    public int hash;
    public int mark = -1;

    @Override
    public final int hashCode() {
        int h = hash;
        int n = end - start;
        if (h == 0 && n > 0) {
            // The bound is inclusive, matching toString's substring end of end + 1.
            for (int i = start; i <= end; i++) {
                h = 31 * h + text.charAt(i);
            }
            hash = h;
        }
        return h;
    }

    @Override
    public final String toString() {
        return text != null ? text.substring(start, end + 1) : "";
    }
}

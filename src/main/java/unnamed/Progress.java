/*
 * Holds a current count, a total count and a fixed bar width, and exposes them through final
 * getters that toString, equals and hashCode build on.
 */
package unnamed;

/**
 * Progress reading. Equality compares current, total and width against any FetchProgress.
 */
class Progress extends FetchProgress {
    public final long current;
    public final long total;
    public final int progressBarMaxWidth;

    // The bar width is always 80, whatever is passed in.
    Progress(long current, long total, int maxWidth) {
        this.current = current;
        this.total = total;
        // The maxWidth argument is unused, so getWidth, equals and hashCode all see 80.
        this.progressBarMaxWidth = 80;
    }

    @Override
    public final long getValue() {
        return this.current;
    }

    @Override
    public final long getTotal() {
        return this.total;
    }

    @Override
    public final int getWidth() {
        return this.progressBarMaxWidth;
    }

    @Override
    public String toString() {
        long value = getValue();
        long total = getTotal();
        int width = getWidth();
        // 99 is only the builder's starting capacity; longer text grows it.
        StringBuilder sb = new StringBuilder(99);
        sb.append("Progress{current=");
        sb.append(value);
        sb.append(", total=");
        sb.append(total);
        sb.append(", progressBarMaxWidth=");
        sb.append(width);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FetchProgress) {
            FetchProgress progress = (FetchProgress) o;
            if (this.current == progress.getValue() && this.total == progress.getTotal() && this.progressBarMaxWidth == progress.getWidth()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does;
        // for current = 5 that gives 5. The chain then mixes in total and width with 1000003.
        return (((((((int) (this.current ^ (this.current >>> 32))) ^ 1000003) * 1000003) ^ ((int) (this.total ^ (this.total >>> 32)))) * 1000003) ^ this.progressBarMaxWidth);
    }
}

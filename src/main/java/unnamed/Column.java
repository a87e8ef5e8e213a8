/*
 * Immutable value holding one table column's settings: name, widths, separator character,
 * fit-to-content and alignment flags. Getters expose the fields, and equality and hashing cover
 * all seven fields.
 */
package unnamed;

/**
 * Value implementation of {@link Tables}.
 */
final class Column extends Tables {
    public final String name;
    public final int width;
    public final int minWidth;
    public final int maxWidth;
    public final char border;
    public final boolean autoWidth;
    public final boolean rightAligned;

    Column(
            String name,
            int width,
            int minWidth,
            int maxWidth,
            char border,
            boolean flexibleWidth,
            boolean rightAligned) {
        this.name = name;
        this.width = width;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.border = border;
        // Stored from the constructor argument flexibleWidth and returned by isFitToContent.
        this.autoWidth = flexibleWidth;
        this.rightAligned = rightAligned;
    }

    @Override
    final String getName() {
        return name;
    }

    @Override
    final int getWidth() {
        return width;
    }

    @Override
    final int getMinWidth() {
        return minWidth;
    }

    @Override
    final int getMaxWidth() {
        return maxWidth;
    }

    @Override
    final char getSeparator() {
        return border;
    }

    @Override
    final boolean isFitToContent() {
        return autoWidth;
    }

    @Override
    final boolean isRightAligned() {
        return rightAligned;
    }

    @Override
    public final String toString() {
        // The capacity is the fixed label text and the primitive fields plus the name's length.
        // String.valueOf gives "null" for a null name, so its length is still defined.
        return new StringBuilder(
                122 + String.valueOf(name).length())
                .append("Column{name=").append(name)
                .append(", width=").append(width)
                .append(", minWidth=").append(minWidth)
                .append(", maxWidth=").append(maxWidth)
                .append(", border=").append(border)
                .append(", autoWidth=").append(autoWidth)
                .append(", rightAligned=").append(rightAligned)
                .append("}").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any Tables through its getters, not only another Column, so any
        // implementation with the same seven values is equal.
        if (o instanceof Tables) {
            Tables that = (Tables) o;
            // The name comparison is null-safe: two null names are equal, and a null name never
            // equals a non-null one.
            return (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
                    && this.width == that.getWidth()
                    && this.minWidth == that.getMinWidth()
                    && this.maxWidth == that.getMaxWidth()
                    && this.border == that.getSeparator()
                    && this.autoWidth == that.isFitToContent()
                    && this.rightAligned == that.isRightAligned();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, in the same order that
        // equals compares them. Booleans map to 1231 or 1237, the same values Boolean.hashCode
        // uses.
        int h = 1;
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= width;
        h *= 1000003;
        h ^= minWidth;
        h *= 1000003;
        h ^= maxWidth;
        h *= 1000003;
        h ^= border;
        h *= 1000003;
        h ^= autoWidth ? 1231 : 1237;
        h *= 1000003;
        h ^= rightAligned ? 1231 : 1237;
        return h;
    }
}

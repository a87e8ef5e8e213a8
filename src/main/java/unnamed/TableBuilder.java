package unnamed;

/** Builds the {@link Tables} column specs of a text table; it can be reused for several columns. */
public final class TableBuilder {
    public String name;
    public int width;
    public int minWidth;
    public int maxWidth;
    public char separator;
    public boolean fitToContent;
    public boolean rightAligned;

    TableBuilder(byte unused) {
    }

    public TableBuilder setSeparator(char separator) {
        this.separator = separator;
        return this;
    }

    public TableBuilder setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public TableBuilder setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** A fixed width: the column no longer fits its content. */
    public TableBuilder setWidth(int width) {
        this.width = width;
        this.fitToContent = false;
        return this;
    }

    public TableBuilder setRightAligned(boolean rightAligned) {
        this.rightAligned = rightAligned;
        return this;
    }

    public Tables build() {
        return new Column(name, width, minWidth, maxWidth, separator, fitToContent, rightAligned);
    }
}

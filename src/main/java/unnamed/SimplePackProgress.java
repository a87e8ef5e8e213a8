package unnamed;

/** The {@link PackProgress} made by {@link PackProgress#of}, drawn as a bar of 40 cells. */
final class SimplePackProgress extends PackProgress {
    public final long value;
    public final long total;

    SimplePackProgress(long value, long total) {
        this.value = value;
        this.total = total;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public int getWidth() {
        return 40;
    }
}

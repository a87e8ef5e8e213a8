package unnamed;

/**
 * A trace span that records nothing.
 */
final class NoopTraceSpan implements TraceSpan {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public TraceSpan setIntAttribute(int key) {
        return this;
    }

    @Override
    public TraceSpan setLongAttribute(long key) {
        return this;
    }
}

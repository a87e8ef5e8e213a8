/*
 * Span lifecycle controls plus int and long attribute setters.
 */
package unnamed;

public interface TraceSpan {
    void start();

    void stop();

    void pause();

    void resume();

    TraceSpan setIntAttribute(int key);

    TraceSpan setLongAttribute(long key);

}

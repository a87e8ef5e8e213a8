/*
 * Fans each renderer call out to a list of renderers, gated per renderer by the bits that renderer
 * returned from startSegment. startSegment stores each response by list index and returns their
 * bitwise OR, and the append methods then consult that stored list. So startSegment must follow
 * reset and precede any append, and renderers must not be added in between. Only the first
 * renderer's output is reported back.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

import java.util.ArrayList;

/**
 * Class that dispatches IHmmComposingTextRenderer calls to a list of other IHmmComposingTextRenderers.
 *
 **/
public final class CompositeComposingTextRenderer implements IHmmComposingTextRenderer {

    public final ArrayList<IHmmComposingTextRenderer> renderers = new ArrayList<IHmmComposingTextRenderer>();

    /**
     * Per-renderer startSegment results, indexed like renderers; both reset and startSegment clear
     * it.
     */
    public final ArrayList<Integer> segmentResults = new ArrayList<Integer>();

    /**
     * Adds designated renderer to the broadcast list. Pointers to an existing instance will be safely ignored.
     *
     */
    public final void addRenderer(IHmmComposingTextRenderer renderer) {
        if (!renderers.contains(renderer)) {
            renderers.add(renderer);
        }
    }

    @Override
    public final void reset() {
        segmentResults.clear();
        for (IHmmComposingTextRenderer renderer : renderers) {
            renderer.reset();
        }
    }

    @Override
    public final int startSegment(int mutability, boolean isStart) {
        segmentResults.clear();
        int result = 0;
        for (IHmmComposingTextRenderer renderer : renderers) {
            int response = renderer.startSegment(mutability, isStart);
            segmentResults.add(response);
            // Example: responses 2 and 4 give 6. Tokens then reach only the first renderer, input
            // units only the second, and separators both.
            result |= response;
        }
        return result;
    }

    @Override
    public final void appendSegment(Segment segment) {
        for (int i = 0, size = renderers.size(); i < size; ++i) {
            // Appending before startSegment has filled this list makes get(i) throw
            // IndexOutOfBoundsException.
            if ((segmentResults.get(i) & 1) != 0) {
                renderers.get(i).appendSegment(segment);
            }
        }
    }

    @Override
    public final void appendToken(Token token) {
        for (int i = 0, size = renderers.size(); i < size; ++i) {
            if ((segmentResults.get(i) & 2) != 0) {
                renderers.get(i).appendToken(token);
            }
        }
    }

    @Override
    public final void appendTokenSeparator() {
        for (int i = 0, size = renderers.size(); i < size; ++i) {
            // Mask 6 sends separators to any renderer that accepted tokens (2) or input units (4).
            if ((segmentResults.get(i) & 6) != 0) {
                renderers.get(i).appendTokenSeparator();
            }
        }
    }

    @Override
    public final void appendInputUnit(InputUnit inputUnit) {
        for (int i = 0, size = renderers.size(); i < size; ++i) {
            if ((segmentResults.get(i) & 4) != 0) {
                renderers.get(i).appendInputUnit(inputUnit);
            }
        }
    }

    @Override
    public final CharSequence getComposingText() {
        // Only the first added renderer's text is returned; with no renderers this gives an empty
        // string, and the length method gives 0.
        return renderers.isEmpty() ? "" : renderers.get(0).getComposingText();
    }

    @Override
    public final int getComposingTextLength() {
        return renderers.isEmpty() ? 0 : renderers.get(0).getComposingTextLength();
    }

}

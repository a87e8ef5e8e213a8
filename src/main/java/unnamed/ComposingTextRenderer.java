/*
 * Collects the segments and tokens an engine pushes in and joins the segments into one composing
 * string. appendSegment stores each segment's converted text and records how many tokens had been
 * appended at that moment. appendToken records each token's text, category and source type.
 * getComposingText uses those recorded counts to look up the token categories on both sides of
 * each segment join. allFinal is true only if every segment since the last reset was final.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

import java.util.ArrayList;

public final class ComposingTextRenderer extends ConvertingComposingTextRenderer {
    public boolean allFinal = true;
    public final ArrayList<String> segments = new ArrayList<>();
    public final IntArrayList segmentBoundaries = new IntArrayList(2);
    public final ArrayList<TokenSourceType> tokenInfos = new ArrayList<>();
    public final IntArrayList tokenBoundaries = new IntArrayList(2);
    public final ArrayList<String> tokens = new ArrayList<>();

    public ComposingTextRenderer() {
    }

    public ComposingTextRenderer(byte b) {
        this();
    }

    @Override
    public final void reset() {
        this.segments.clear();
        this.tokens.clear();
        this.tokenBoundaries.clear();
        this.segmentBoundaries.clear();
        this.tokenInfos.clear();
        this.allFinal = true;
    }

    @Override
    public final int startSegment(int segmentType, boolean isTargeted) {
        // Returns 3 for segment type 0 and 0 for any other type.
        return segmentType == 0 ? 3 : 0;
    }

    @Override
    public final void appendToken(IHmmComposingTextRenderer.Token token) {
        this.tokens.add(token.text);
        this.tokenBoundaries.add(token.category);
        this.tokenInfos.add(token.sourceType);
    }

    @Override
    public final void appendTokenSeparator() {
    }

    @Override
    public final void appendInputUnit(IHmmComposingTextRenderer.InputUnit inputUnit) {
    }

    @Override
    public final CharSequence getComposingText() {
        StringBuilder builder = new StringBuilder();
        int segmentCount = this.segments.size();
        for (int i = 0; i < segmentCount; i++) {
            if (i > 0) {
                // A space separates two segments only when the tokens on both sides are of category 0.
                int tokenIndex = this.segmentBoundaries.get(i);
                // The boundary for segment i indexes its first token, and the entry before it is
                // the previous segment's last token. A boundary of 0, or one equal to the token
                // count, would index outside the list. Example: segment "ab" at boundary 0 with a
                // category 0 token, then segment "cd" at boundary 1 with a category 0 token, gives
                // "ab cd". If the second token has category 1, the result is "abcd".
                int previousCategory = this.tokenBoundaries.get(tokenIndex - 1);
                int currentCategory = this.tokenBoundaries.get(tokenIndex);
                String sep = null;
                if (previousCategory == 0 && currentCategory == 0) {
                    sep = " ";
                }
                if (sep != null) {
                    builder.append(sep);
                }
            }
            builder.append(this.segments.get(i));
        }
        return builder.toString();
    }

    @Override
    public final int getComposingTextLength() {
        // Rebuilds the whole string on every call just to measure it.
        return getComposingText().length();
    }

    @Override
    public final void appendSegment(IHmmComposingTextRenderer.Segment segment) {
        this.segments.add(convertText(segment.text));
        // This is the token count at this moment, which getComposingText reads as the index of the
        // segment's first token. A segment's tokens must therefore be appended after the segment
        // itself.
        this.segmentBoundaries.add(this.tokens.size());
        this.allFinal &= segment.isFinal;
    }
}

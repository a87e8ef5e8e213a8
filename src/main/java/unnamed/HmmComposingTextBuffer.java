/*
 * Builds one composing-text string from the calls of an HMM render pass. startSegment picks the
 * mode and clears pending tokens. appendSegment records the segment and separator class, and the
 * token, separator and input-unit calls write text. In mode 0, tokens are buffered and written
 * together once the segment's token count is reached. reset empties the text and restores the
 * separator state before the next pass.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

import java.util.LinkedList;
import java.util.List;

public final class HmmComposingTextBuffer extends ConvertingComposingTextRenderer {

    public final StringBuilder composingText = new StringBuilder();

    public int segmentMode;
    public IHmmComposingTextRenderer.Segment currentSegment;

    public List<IHmmComposingTextRenderer.Token> pendingTokens = new LinkedList<>();

    // 0 means a space is inserted before the next appended text.
    public int separatorState = 26;
    public boolean hasPriorToken;

    @Override
    public final void reset() {
        composingText.setLength(0);
        hasPriorToken = false;
        separatorState = 26;
    }

    @Override
    public final int startSegment(int mode, boolean needsCompleteMatch) {
        this.segmentMode = mode;
        this.pendingTokens.clear();
        this.currentSegment = null;

        // Each mode returns a fixed code; any mode other than 0, 1 or 2 yields 0.
        switch (mode) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 4;
        }
        return 0;
    }

    @Override
    public final void appendSegment(IHmmComposingTextRenderer.Segment segment) {
        // A space is inserted only when the previous segment's last class and this segment's first
        // class are both 0.
        if (this.separatorState == 0 && segment.firstCharClass == 0) {
            composingText.append(" ");
        }
        this.separatorState = segment.lastCharClass;
        this.currentSegment = segment;
    }

    @Override
    public final void appendToken(IHmmComposingTextRenderer.Token token) {
        if (segmentMode == 0) {
            this.pendingTokens.add((IHmmComposingTextRenderer.Token) token.clone());
            // In this mode appendSegment must come first, since currentSegment is null after
            // startSegment. Once the segment's last token arrives, all its tokens are formatted
            // with the converter for the segment type and written as one string.
            if (this.pendingTokens.size() == this.currentSegment.tokenCount) {
                composingText.append(AuthResult.format(
                    getConverter(this.currentSegment.type), this.pendingTokens));
                this.pendingTokens.clear();
            }
        } else {
            // Unlike appendSegment, this writes the pending space whatever the text's class, then
            // sets the state nonzero so only one space is added.
            if (this.separatorState == 0) {
                composingText.append(" ");
                this.separatorState = 26;
            }
            final String text = token.isDetermined ? token.determinedText : token.text;
            composingText.append(text);
            this.hasPriorToken = true;
        }
    }

    @Override
    public final void appendTokenSeparator() {
        // Apostrophes go in only after some token or input unit has been written; mode 0 tokens
        // never set hasPriorToken.
        if (this.hasPriorToken) {
            composingText.append("'");
        }
    }

    @Override
    public final void appendInputUnit(IHmmComposingTextRenderer.InputUnit unit) {
        if (this.separatorState == 0) {
            composingText.append(" ");
            this.separatorState = 26;
        }
        composingText.append(unit.text);
        this.hasPriorToken = true;
    }

    @Override
    public final CharSequence getComposingText() {
        return composingText.toString();
    }

    @Override
    public final int getComposingTextLength() {
        return composingText.length();
    }
}

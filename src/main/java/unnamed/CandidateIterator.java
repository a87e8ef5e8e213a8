/*
 * Walks the engine's candidate list in order and turns each entry into a built candidate. Each
 * next call reads the candidate at position from the engine. When a delegate is present, it lets
 * the delegate rewrite the text, build a content description and render reading text from the
 * candidate's tokens. It then fills the one reused CandidateBuilder and advances position. hasNext
 * rereads the engine's count on every call, so the iterator follows the engine's current state
 * rather than a snapshot.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapperDelegate;

import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CandidateIterator implements Iterator {

    public final HmmEngineInterface engine;
    public final BitSet enabledSources;
    public final IHmmEngineWrapperDelegate delegate;
    /**
     * A single builder is reused for every candidate, and each next call resets it before filling
     * it.
     */
    public final CandidateBuilder candidatePool = new CandidateBuilder();

    /**
     * Read once at construction, so later highlight changes in the engine are not seen by this
     * iterator.
     */
    public final int highlightedIndex;
    /**
     * Index of the next candidate to return; it starts at 0 and only next advances it.
     */
    public int position;

    /**
     * Constructor
     */
    public CandidateIterator(HmmEngineInterface engine, BitSet enabledSources,
            IHmmEngineWrapperDelegate delegate) {
        this.engine = engine;
        this.enabledSources = enabledSources;
        this.delegate = delegate;
        highlightedIndex = engine.getHighlightedCandidate();
    }

    @Override
    public final boolean hasNext() {
        return position < engine.getCandidateCount();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String text = engine.getCandidateString(position);
        CharSequence composingText = null;
        String description = text;
        if (delegate != null) {
            int tokenCount = engine.getCandidateTokenCount(position);
            // Language ids are only filled when a reading renderer exists; otherwise the array
            // stays all zero and is not read.
            int[] languageIds = new int[tokenCount];
            String[] tokens = new String[tokenCount];
            IHmmComposingTextRenderer composingRenderer =
                    delegate.getCandidateReadingTextRenderer();
            for (int i = 0; i < tokenCount; ++i) {
                // Each token is addressed by a long handle, from which its normalized string and
                // its language are read.
                long status = engine.getCandidateToken(position, i);
                tokens[i] = engine.getTokenNormalizedString(status);
                if (composingRenderer != null) {
                    languageIds[i] = engine.getTokenLanguage(status);
                }
            }
            // The description is built from the engine's unconverted text, because convertText
            // only runs on the next line.
            description = delegate.generateCandidateContentDescription(text, tokens);
            text = delegate.convertText(text);
            if (composingRenderer != null) {
                composingRenderer.reset();
                // Bit 2 of the result means the renderer accepts tokens; without it the token loop
                // is skipped and getComposingText is still read.
                int result = composingRenderer.startSegment(1, false);
                if ((result & 2) != 0) {
                    IHmmComposingTextRenderer.Token token = new IHmmComposingTextRenderer.Token();
                    for (int i = 0; i < tokenCount; ++i) {
                        String canonicalString = tokens[i];
                        token.text = canonicalString;
                        token.determinedText = canonicalString;
                        token.canonicalText = canonicalString;
                        token.charClass = languageIds[i];
                        token.isDetermined = true;
                        composingRenderer.appendToken(token);
                    }
                }
                composingText = composingRenderer.getComposingText();
            }
        }
        int dataSourceId = engine.getCandidatePrimaryDataSource(position);
        // The non-negative check comes first because BitSet.get throws on a negative index. A
        // candidate counts as single-source only if its primary source is enabled and the engine
        // reports a single source.
        boolean isSingleSource = dataSourceId >= 0
                && enabledSources.get(dataSourceId)
                && engine.isCandidateFromSingleDataSource(position);
        CandidateBuilder builder = candidatePool.reset();
        builder.text = text;
        builder.composingText = composingText;
        builder.contentDescription = description;
        builder.singleSource = isSingleSource;
        builder.position = this.position;
        builder.data = this.position;
        // Index 0 is never marked highlighted, even when the engine highlights it.
        builder.highlighted = highlightedIndex == position && position > 0;
        if (engine.getCandidateType(position) == HmmCandidateType.EMOJI_CANDIDATE) {
            candidatePool.type = CandidateType.EMOJI;
        }
        // Incremented only after the builder has already received the old index as both position
        // and data.
        ++position;
        return candidatePool.build();
    }
}

/*
 * Wraps a candidate iterator and rewrites each candidate's text with AuthResult.applyTokens, using
 * the token list the engine fills from that candidate's integer data. A candidate whose converted
 * text differs is returned as a rebuilt copy; otherwise the original object is returned. The token
 * list and the builder are reused on every call to next.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CandidateIterator2 implements Iterator {
    /**
     * Refilled by the engine on each call to next, so it only reflects the candidate most recently
     * returned.
     */
    public final List<IHmmComposingTextRenderer.Token> candidateTokens = new LinkedList<>();
    public final IHmmEngineWrapper engine;
    public final Iterator<Candidate> sourceIterator;
    public final CandidateBuilder tokenCopy = new CandidateBuilder();

    public CandidateIterator2(Iterator<Candidate> sourceIterator, IHmmEngineWrapper engine) {
        this.engine = engine;
        this.sourceIterator = sourceIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.sourceIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final void remove() {
    }

    @Override // java.util.Iterator
    public final Object next() {
        Candidate next = this.sourceIterator.next();
        // data must hold an Integer; any other type throws ClassCastException here.
        this.engine.fillCandidateTokens(((Integer) next.data).intValue(), this.candidateTokens);
        String convertedText = AuthResult.applyTokens(next.text.toString(), this.candidateTokens);
        if (!convertedText.equals(next.text)) {
            // Every field is copied from the source candidate before text is replaced with the
            // converted text, so the shared builder carries nothing over from an earlier call.
            CandidateBuilder candidateBuilder = this.tokenCopy;
            candidateBuilder.text = next.text;
            candidateBuilder.label = next.label;
            candidateBuilder.contentDescription = next.contentDescription;
            candidateBuilder.position = next.position;
            candidateBuilder.rank = next.rank;
            candidateBuilder.type = next.type;
            candidateBuilder.sourceType = next.sourceType;
            candidateBuilder.autoCorrection = next.autoCorrection;
            candidateBuilder.iconResource = next.iconResource;
            candidateBuilder.subtext = next.subtext;
            candidateBuilder.data = next.data;
            candidateBuilder.extras = next.extras;
            candidateBuilder.text = convertedText;
            next = candidateBuilder.build();
        }
        return next;
    }
}

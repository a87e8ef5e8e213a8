/*
 * Iterates an array of app completions and turns each into an APP_COMPLETION candidate that
 * carries the completion as its data. One builder is reset and reused for every candidate.
 */
package unnamed;

import android.view.inputmethod.CompletionInfo;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CompletionList implements Iterator {
    public final CompletionInfo[] completions;
    public final CandidateBuilder builder = new CandidateBuilder();

    public int index;

    public CompletionList(CompletionInfo[] completions) {
        this.completions = completions;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        // A null array behaves as an empty one.
        return this.completions != null && this.index < this.completions.length;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        // The index advances past every entry, but a null entry or one with neither label nor text
        // yields null, so a null result does not mean the end.
        Candidate candidate = null;
        if (hasNext()) {
            CompletionInfo completionInfo = this.completions[this.index];
            this.index++;
            if (completionInfo != null) {
                CharSequence label = completionInfo.getLabel();
                // The label wins, and the text is only the fallback.
                if (label == null) {
                    label = completionInfo.getText();
                }
                if (label != null) {
                    CandidateBuilder candidateBuilder = this.builder.reset();
                    candidateBuilder.text = label;
                    candidateBuilder.type = CandidateType.APP_COMPLETION;
                    candidateBuilder.data = completionInfo;
                    candidate = candidateBuilder.build();
                }
            }
            return candidate;
        }
        // Thrown once the array is used up, as the Iterator contract requires.
        throw new NoSuchElementException();
    }
}

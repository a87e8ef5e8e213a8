package unnamed;

import com.google.android.apps.inputmethod.ime.legacy.ComposingText;

import java.util.List;

/**
 * One state of an IDecoder: the composition it holds, the word candidates for it (each carries its
 * index in data), the one the decoder would pick by itself, and the reading candidates.
 */
public class DecodeResult {
    public ComposingText composition;

    public Iterable<Candidate> candidates;

    /** Null when the decoder has no pick of its own; the first candidate is used then. */
    public Candidate defaultCandidate;

    public List<Candidate> readingCandidates;
}

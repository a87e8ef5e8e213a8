package unnamed;

/** A range of text offsets in the editor, from start (inclusive) to end (exclusive). */
public final class CandidateState {
    public final int start;
    public final int end;

    public CandidateState(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CandidateState
                && ((CandidateState) other).start == start && ((CandidateState) other).end == end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + ")";
    }
}

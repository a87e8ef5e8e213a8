package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A fixed list of symbols shown as candidates, in the order they were added.
 */
public final class SymbolCandidateList implements Iterable<Candidate> {
    private final List<Candidate> candidates = new ArrayList<>();

    public void add(String[] symbols) {
        CandidateBuilder builder = new CandidateBuilder();
        for (String symbol : symbols) {
            builder.reset();
            builder.text = symbol;
            builder.type = CandidateType.RAW;
            builder.selectable = true;
            candidates.add(builder.build());
        }
    }

    @Override
    public Iterator<Candidate> iterator() {
        return candidates.iterator();
    }
}

package unnamed;

import java.util.Comparator;

/**
 * A comparator that orders ScoredWord objects by descending score.
 */
final class WordScoreComparator implements Comparator<ScoredWord> {
    @Override
    public final int compare(ScoredWord l, ScoredWord r) {
        // Swapped arguments put higher scores first, using Float.compare ordering.
        return Float.compare(r.score, l.score);
    }
}

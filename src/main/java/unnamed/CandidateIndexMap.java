/*
 * Inverts an array of candidate positions into a table from position to the index in that array.
 */
package unnamed;

import java.util.Arrays;

public final class CandidateIndexMap {
    public final int[] indexByPosition;

    /**
     * Array length is the largest position plus one. {2, -1, 0} gives [2, -1, 0], where position 0
     * maps to index 2. Null, empty or all-negative input gives a null table, and for duplicate
     * positions the last index wins.
     */
    public CandidateIndexMap(int[] positions) {
        int maxPosition = -1;
        if (positions != null) {

            int currentPosition = -1;
            for (int j : positions) {
                if (j > currentPosition) {
                    currentPosition = j;
                }
                maxPosition = currentPosition;
            }
        }

        if (maxPosition < 0) {
            this.indexByPosition = null;
            return;
        }
        this.indexByPosition = new int[(maxPosition + 1)];
        Arrays.fill(this.indexByPosition, -1);
        for (int index = 0; index < positions.length; index++) {
            if (positions[index] >= 0) {
                this.indexByPosition[positions[index]] = index;
            }
        }
    }

    public final int getIndexFor(Candidate candidate) {
        // Missing or out-of-range positions, including any position when the table is null, give
        // -1.
        return (this.indexByPosition == null || candidate.position >= this.indexByPosition.length || candidate.position < 0) ? -1 : this.indexByPosition[candidate.position];
    }
}

/*
 * Records, page by page, the index of the first candidate on each page, so that page starts can be
 * looked up again later.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CandidateIndexList {
    public final List<Integer> candidateStartIdxList = new ArrayList<>();
    public final List<Integer> pageSizeList = new ArrayList<>();

    public final int size() {
        return candidateStartIdxList.size();
    }

    public final int getCandidateStart(int pageIndex) {
        // Pages not yet recorded return -1.
        if (pageIndex >= candidateStartIdxList.size()) {
            return -1;
        }
        return candidateStartIdxList.get(pageIndex).intValue();
    }

    /**
     * Re-recording a known page must repeat the same start, or a RuntimeException is thrown. New
     * pages may only be appended in order: with two recorded, only page 2 is accepted.
     */
    public final void recordCandidateStart(int pageIndex, int candidateStart) {
        if (pageIndex < candidateStartIdxList.size()) {
            int oldCandidateStart = candidateStartIdxList.get(pageIndex).intValue();
            if (oldCandidateStart != candidateStart) {
                throw new RuntimeException("The candidate start index should be unchanged.");
            }
            return;
        }
        if (candidateStartIdxList.size() != pageIndex) {
            throw new RuntimeException("The candidate start index list size should be equal to the page number.");
        }
        candidateStartIdxList.add(Integer.valueOf(candidateStart));
    }
}

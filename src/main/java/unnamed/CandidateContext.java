/*
 * Bundles the Android context, a CandidateRowFactory built from the key factory, margin and row
 * count, and the total candidate count given as totalSize.
 */
package unnamed;

import android.content.Context;

public final class CandidateContext {
    public final Context context;
    public final CandidateRowFactory rowFactory;
    public final int candidateCount;

    public CandidateContext(Context c, CandidateKeyFactory factory, int rows, int totalSize, int horizontalMargin) {
        this.context = c;
        this.rowFactory = new CandidateRowFactory(c, factory, horizontalMargin, rows);
        this.candidateCount = totalSize;
    }
}

package unnamed;

import android.util.AttributeSet;

public final class CandidateStyle {
    public final int candidateBackground;
    public final int lastColumnBackground;
    public final int candidateLayout;

    /**
     * Null attrs give 0 for every field. The last column background defaults to the candidate
     * background when absent.
     */
    public CandidateStyle(AttributeSet attrs) {
        if (attrs == null) {
            this.candidateBackground = 0;
            this.lastColumnBackground = this.candidateBackground;
            this.candidateLayout = 0;
            return;
        }
        this.candidateBackground = attrs.getAttributeResourceValue(null, "candidate_background", 0);
        this.lastColumnBackground = attrs.getAttributeResourceValue(null, "last_column_candidate_background", this.candidateBackground);
        this.candidateLayout = attrs.getAttributeResourceValue(null, "candidate_layout", 0);
    }
}

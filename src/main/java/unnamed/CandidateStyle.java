/*
 * Names the two candidate styles. Through Attributes it also reads three resource ids from a
 * view's XML attributes, each 0 when absent.
 */
package unnamed;

import android.util.AttributeSet;

public enum CandidateStyle {
    DEFAULT, EMAIL_ADDRESS_STYLE;

    /** Backgrounds and layout of candidate views, read from the candidate view's attributes. */
    public static final class Attributes {
        public final int candidateBackground;
        public final int lastColumnBackground;
        public final int candidateLayout;

        public Attributes(AttributeSet attrs) {
            // With no attribute set, all three ids are 0, and lastColumnBackground copies
            // candidateBackground so the two stay equal.
            if (attrs == null) {
                this.candidateBackground = 0;
                this.lastColumnBackground = this.candidateBackground;
                this.candidateLayout = 0;
                return;
            }
            this.candidateBackground = attrs.getAttributeResourceValue(null, "candidate_background", 0);
            // A missing last-column background falls back to the ordinary candidate background.
            this.lastColumnBackground = attrs.getAttributeResourceValue(null, "last_column_candidate_background", this.candidateBackground);
            this.candidateLayout = attrs.getAttributeResourceValue(null, "candidate_layout", 0);
        }
    }
}

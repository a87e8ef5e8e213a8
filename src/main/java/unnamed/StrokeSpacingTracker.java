package unnamed;

import java.util.ArrayList;

/**
 * Per completed stroke, the alpha it is drawn with, and the running average time from the end of
 * one stroke to the start of the next.
 */
public final class StrokeSpacingTracker {
    public final StrokeCollector strokeCollector;
    public final ArrayList<Integer> strokeAlphas = new ArrayList<>();
    public int averageStrokeGap;

    public StrokeSpacingTracker(StrokeCollector strokeCollector) {
        this.strokeCollector = strokeCollector;
    }
}

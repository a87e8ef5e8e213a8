package unnamed;

import com.google.research.handwriting.base.Stroke;

/**
 * A completed stroke as it was drawn.
 */
public final class StrokeSample {
    public final Stroke stroke;

    public StrokeSample(Stroke stroke) {
        this.stroke = stroke;
    }
}

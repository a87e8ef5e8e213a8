package unnamed;

import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.StrokeList;

/**
 * A handwriting recognizer: turns a list of strokes into scored candidates.
 */
public abstract class Recognizer {
    /** What the recognizer was set up with: its data set, language and search options. */
    protected RecognizerConfig config;

    public void setConfig(RecognizerConfig config) {
        this.config = config;
    }

    public abstract RecognitionResult recognize(StrokeList strokes) throws RecognitionException;
}

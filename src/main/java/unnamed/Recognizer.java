package unnamed;

import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.StrokeList;

/**
 * A handwriting recognizer: turns a list of strokes into scored candidates.
 */
public abstract class Recognizer {
    public abstract RecognitionResult recognize(StrokeList strokes) throws RecognitionException;
}

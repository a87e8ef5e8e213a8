package unnamed;

import com.google.research.handwriting.base.StrokeList;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the handwriting data log of the session, when the user allows data logging: the ink of
 * each committed or deleted word with its text, how it was chosen, and the recognizer that read
 * it.
 */
public final class HandwritingLogger {
    private static final String TAG = "HandwritingLogger";

    private final List<String> entries = new ArrayList<>();
    private String recognizerName = "";

    public synchronized void setRecognizer(Recognizer recognizer) {
        recognizerName = recognizer == null ? "" : recognizer.getClass().getSimpleName();
    }

    public synchronized void logCommit(StrokeList strokes, String text, String selection) {
        String ink;
        try {
            ink = strokes.toJson().toString();
        } catch (JSONException e) {
            ink = "[]";
        }
        String entry = recognizerName + "\t" + selection + "\t" + text + "\t" + ink;
        entries.add(entry);
        Logger.debug(TAG, "%s", entry);
    }

    public synchronized void logDelete() {
        entries.add(recognizerName + "\tdelete");
        Logger.debug(TAG, "delete");
    }

    public synchronized void clear() {
        entries.clear();
    }
}

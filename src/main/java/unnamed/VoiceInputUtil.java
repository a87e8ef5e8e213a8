package unnamed;

import android.content.Context;
import android.speech.SpeechRecognizer;

/**
 * Helpers of voice input.
 */
public final class VoiceInputUtil {
    private VoiceInputUtil() {
    }

    /** Whether a speech recognition service is installed. */
    public static boolean isRecognizerAvailable(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }
}

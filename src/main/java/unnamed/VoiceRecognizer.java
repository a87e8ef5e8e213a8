package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * The voice keyboard's recognizer: the platform's SpeechRecognizer bound to one recognition
 * service, whose results go to the listener given at initialize.
 */
public class VoiceRecognizer {
    private SpeechRecognizer recognizer;

    public void initialize(Context context, RecognitionListener listener, String servicePackage,
            String serviceClass) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context,
                new ComponentName(servicePackage, serviceClass));
        recognizer.setRecognitionListener(listener);
    }

    /** Listens for free-form speech in the language of the tag (e.g. "zh-CN"). */
    public void start(String languageTag) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
        recognizer.startListening(intent);
    }

    public void cancel() {
        recognizer.cancel();
    }

    public void destroy() {
        recognizer.destroy();
    }
}

// Stand-in for the host's speech recognition service, behind the platform's SpeechRecognizer: plays back the audio the run hands it (file named by -Dvoice.audio, 16-bit PCM) and recognizes it as the text the run gives (-Dvoice.text), or fails with the SpeechRecognizer error code the run gives (-Dvoice.error).
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizerImpl;

/**
 * Each startListening is answered on the main thread, as the service's binder callbacks are: ready
 * for speech, the audio in buffers with its loudness and the words heard so far, end of speech,
 * then the results or the error. No audio gives a speech timeout, no text no match. cancel and
 * destroy stop an answer not yet given.
 */
@Implements(className = "android.speech.SpeechRecognizerImpl", isInAndroidSdk = false, minSdk = 35)
public class ShadowHostSpeechRecognizer extends ShadowSpeechRecognizerImpl {

    /** Bytes of audio handed to the listener in one buffer (0.1 s of 16 kHz 16-bit audio). */
    private static final int CHUNK = 3200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognitionListener listener;

    @Implementation
    @Override
    protected void handleChangeListener(RecognitionListener listener) {
        super.handleChangeListener(listener);
        this.listener = listener;
    }

    @Implementation
    @Override
    protected void startListening(Intent intent) {
        super.startListening(intent);
        final RecognitionListener target = listener;
        final byte[] audio = readAudio();
        final String text = System.getProperty("voice.text", "");
        final int error = Integer.parseInt(System.getProperty("voice.error", "0"));
        handler.post(() -> {
            target.onReadyForSpeech(new Bundle());
            if (audio == null || audio.length == 0) {
                target.onError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
                return;
            }
            target.onBeginningOfSpeech();
            String[] words = text.isEmpty() ? new String[0] : text.split(" ");
            int chunks = (audio.length + CHUNK - 1) / CHUNK;
            for (int i = 0; i < chunks; i++) {
                byte[] buffer = Arrays.copyOfRange(audio, i * CHUNK, Math.min(audio.length, (i + 1) * CHUNK));
                target.onRmsChanged(rmsDb(buffer));
                target.onBufferReceived(buffer);
                // The words heard so far grow with the audio played.
                int heard = words.length * (i + 1) / chunks;
                if (heard > 0 && i < chunks - 1) {
                    target.onPartialResults(results(String.join(" ", Arrays.copyOf(words, heard))));
                }
            }
            target.onEndOfSpeech();
            if (error != 0) {
                target.onError(error);
            } else if (text.isEmpty()) {
                target.onError(SpeechRecognizer.ERROR_NO_MATCH);
            } else {
                target.onResults(results(text));
            }
        });
    }

    @Implementation
    protected void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        cancel();
    }

    private static byte[] readAudio() {
        String path = System.getProperty("voice.audio");
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static Bundle results(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        bundle.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] {1f});
        return bundle;
    }

    /** Loudness of 16-bit little-endian samples in dB. */
    private static float rmsDb(byte[] buffer) {
        double sum = 0;
        int samples = buffer.length / 2;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        return rms <= 1 ? 0f : (float) (20 * Math.log10(rms / 32768.0) + 90);
    }
}

// Stand-in for the host's voice recognition service: plays back the audio the run hands it (file named by -Dvoice.audio, 16-bit PCM) and recognizes it as the text the run gives (-Dvoice.text), or fails with the SpeechRecognizer error code the run gives (-Dvoice.error).
package unnamed;

import android.content.Context;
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

public class VoiceRecognizer {

    /** Bytes of audio handed to the listener in one buffer (0.1 s of 16 kHz 16-bit audio). */
    private static final int CHUNK = 3200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognitionListener listener;
    private String servicePackage;
    private String serviceClass;

    public void initialize(Context context, RecognitionListener listener, String servicePackage,
            String serviceClass) {
        this.listener = listener;
        this.servicePackage = servicePackage;
        this.serviceClass = serviceClass;
    }

    /** Starts one recognition in the given language; the listener hears of it on the main thread. */
    public void start(String languageTag) {
        cancel();
        final RecognitionListener target = listener;
        if (target == null) {
            return;
        }
        final byte[] audio = readAudio();
        final String text = System.getProperty("voice.text", "");
        final int error = Integer.parseInt(System.getProperty("voice.error", "0"));
        handler.post(() -> {
            Bundle ready = new Bundle();
            ready.putString("language", languageTag);
            ready.putString("service", servicePackage + "/" + serviceClass);
            target.onReadyForSpeech(ready);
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

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
        listener = null;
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

package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

import java.io.ByteArrayOutputStream;

/**
 * Hears the recognizer on behalf of a voice keyboard: the listening view, the recorded audio and
 * its waveform, and the final result or error, which go through the keyboard's handler (messages 1
 * and 4) so that a reset drops them.
 */
public final class VoiceRecognitionListener implements RecognitionListener {
    private final VoiceKeyboard keyboard;

    public VoiceRecognitionListener(VoiceKeyboard keyboard, byte unused) {
        this.keyboard = keyboard;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        keyboard.state = RecognitionState.LISTENING;
        VoiceKeyboard.getAudioBuffer(keyboard).reset();
        if (keyboard.viewFactory != null) {
            keyboard.viewFactory.startListening();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (keyboard.viewFactory != null) {
            keyboard.viewFactory.setLevel(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        VoiceKeyboard.getAudioBuffer(keyboard).write(buffer, 0, buffer.length);
    }

    @Override
    public void onEndOfSpeech() {
        keyboard.state = RecognitionState.WORKING;
        if (keyboard.viewFactory != null) {
            ByteArrayOutputStream audio = VoiceKeyboard.getAudioBuffer(keyboard);
            keyboard.viewFactory.drawWaveform(audio, 0, audio.size());
        }
    }

    @Override
    public void onError(int error) {
        Handler handler = VoiceKeyboard.getHandler(keyboard);
        handler.removeMessages(12);
        handler.sendMessage(Message.obtain(handler, 4, error, 0));
    }

    @Override
    public void onResults(Bundle results) {
        Handler handler = VoiceKeyboard.getHandler(keyboard);
        handler.removeMessages(12);
        handler.sendMessage(Message.obtain(handler, 1,
                results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}

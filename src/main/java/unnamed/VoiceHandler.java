package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.SpeechRecognizer;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

import java.util.List;

/**
 * The voice keyboard's messages: 1 a final result to commit, 2 the legal notice, 3 the dialog for
 * a missing recognizer, 4 a recognition error (arg1 its code), 10 the legal notice closed, 11 the
 * error dialog closed, 12 a session that ran for a minute without an answer.
 */
public final class VoiceHandler extends Handler {
    private final VoiceKeyboard keyboard;

    public VoiceHandler(VoiceKeyboard keyboard) {
        super(Looper.getMainLooper());
        this.keyboard = keyboard;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                keyboard.commitCandidate((List) msg.obj);
                keyboard.resetState();
                keyboard.switchToPreviousBundle();
                break;
            case 2:
                keyboard.showLegalNotice();
                break;
            case 3:
                keyboard.showErrorDialog();
                break;
            case 4:
                showError(msg.arg1);
                break;
            case 10:
                keyboard.onDialogDismissed();
                break;
            case 11:
                keyboard.onDialogDismissed();
                keyboard.switchToPreviousBundle();
                break;
            case 12:
                if (keyboard.state != RecognitionState.ERROR
                        && keyboard.state != RecognitionState.NOT_INITIALIZED) {
                    VoiceKeyboard.getRecognizer(keyboard).cancel();
                    showError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
                }
                break;
            default:
                break;
        }
    }

    private void showError(int error) {
        keyboard.state = RecognitionState.ERROR;
        VoiceKeyboard.setErrorCode(keyboard, error);
        // Only the first failure of a session counts as one worth retrying.
        boolean retry = VoiceKeyboard.setHasError(keyboard, ++keyboard.attemptCount == 1);
        if (keyboard.viewFactory != null) {
            keyboard.viewFactory.showError(error, retry);
        }
    }
}

package unnamed;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

/** The voice legal notice was declined: leave the voice keyboard. */
public final class CancelNoticeRunnable implements Runnable {
    private final VoiceKeyboard keyboard;

    public CancelNoticeRunnable(VoiceKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.switchToPreviousBundle();
    }
}

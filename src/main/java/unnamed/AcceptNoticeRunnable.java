package unnamed;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

/** The voice legal notice was accepted: remember it and start listening. */
public final class AcceptNoticeRunnable implements Runnable {
    private final VoiceKeyboard keyboard;

    public AcceptNoticeRunnable(VoiceKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        VoiceKeyboard.getSettings(keyboard).putBoolean("voice_legal_notice_accepted", true);
        keyboard.attemptCount = 0;
        keyboard.startListening();
    }
}

package unnamed;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

/** A link of the voice legal notice was opened: close the notice and leave the voice keyboard. */
public final class OpenLinkRunnable implements Runnable {
    private final VoiceKeyboard keyboard;

    public OpenLinkRunnable(VoiceKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.resetState();
        keyboard.switchToPreviousBundle();
    }
}

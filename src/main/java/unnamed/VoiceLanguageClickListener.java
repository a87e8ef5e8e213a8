package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.voice.keyboard.RecognitionViewFactory;

/**
 * The action button of the voice view: switches between the prime language and the other one,
 * keeps the choice and starts listening in it.
 */
public final class VoiceLanguageClickListener implements View.OnClickListener {
    private final RecognitionViewFactory factory;

    public VoiceLanguageClickListener(RecognitionViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onClick(View view) {
        factory.primeLanguage = !factory.primeLanguage;
        factory.preferences.putBoolean("voice_recognition_lang_prime", factory.primeLanguage);
        if (factory.backgroundResources != null && factory.backgroundResources.length == 2) {
            factory.actionButton.setBackgroundResource(
                    factory.backgroundResources[factory.primeLanguage ? 0 : 1]);
        }
        factory.uiListener.onChangeRecognitionLanguage();
    }
}

package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.voice.keyboard.RecognitionViewFactory;

/**
 * The cancel text of the voice view: closes the view.
 */
public final class VoiceCancelClickListener implements View.OnClickListener {
    private final RecognitionViewFactory factory;

    public VoiceCancelClickListener(RecognitionViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onClick(View view) {
        factory.uiListener.onCloseView();
    }
}

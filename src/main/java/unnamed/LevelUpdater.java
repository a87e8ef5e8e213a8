package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.apps.inputmethod.libs.voice.keyboard.RecognitionViewFactory;

/**
 * While the factory shows listening, picks the microphone icon for the current level every 50 ms.
 */
public final class LevelUpdater implements Runnable {
    private final RecognitionViewFactory factory;

    public LevelUpdater(RecognitionViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void run() {
        if (!factory.isRecognizing) {
            return;
        }
        float range = factory.maxMicLevel - factory.minMicLevel;
        float fraction = range <= 0 ? 0 : (factory.level - factory.minMicLevel) / range;
        int count = factory.micIcons.size();
        int index = Math.max(0, Math.min(count - 1, (int) (fraction * count)));
        factory.iconView.setImageDrawable((Drawable) factory.micIcons.get(index));
        factory.rootView.postDelayed(this, 50);
    }
}

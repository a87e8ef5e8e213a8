/*
 * Mirrors a seek bar's progress into its owner's value text and saves the value when the user lets
 * go.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarPreferenceBase owner;

    SeekBarChangeListener(SeekBarPreferenceBase sliderHolder) {
        this.owner = sliderHolder;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, whether or not fromUser is set, and updates the text each time.
        String progressText = this.owner.getProgressText(progress);
        this.owner.valueView.setText(progressText);
        // Announced only when accessibility is on and the text is not empty.
        if (this.owner.accessibilityHelper.accessibilityEnabled && !TextUtils.isEmpty(progressText)) {
            this.owner.accessibilityHelper.announce(progressText);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position is persisted, not each intermediate value.
        this.owner.persistProgress(seekBar.getProgress());
    }
}

package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

/**
 * A dialog preference holding a seek bar: the dialog shows the text of the current position above
 * the bar, and a Default button besides OK and Cancel. Subclasses map positions to the values they
 * store (progressToValue) and store them when the dialog's buttons are pressed.
 */
public abstract class SeekBarPreferenceBase extends DialogPreference {

  /** The highest position of the seek bar (android:max, 100 when absent). */
  public int maxScale;

  /** The position the bar shows when its dialog opens, or showed last. */
  public int progress;

  public SeekBar seekBar;
  public TextView valueView;
  public final AccessibilityAnnouncer accessibilityHelper;

  public SeekBarPreferenceBase(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.dialogPreferenceStyle);
  }

  public SeekBarPreferenceBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.max});
    maxScale = a.getInt(0, 100);
    a.recycle();
    accessibilityHelper = AccessibilityAnnouncer.getInstance(context);
  }

  /** The value stored for a position of the bar. */
  protected abstract Object progressToValue(int progress);

  /** The text shown for a position of the bar. */
  protected String getProgressText(int progress) {
    return String.valueOf(progressToValue(progress));
  }

  public void setSeekBarProgress(int progress) {
    this.progress = progress;
    if (seekBar != null) {
      seekBar.setProgress(progress);
      valueView.setText(getProgressText(seekBar.getProgress()));
    }
  }

  public int getSeekBarProgress() {
    return seekBar != null ? seekBar.getProgress() : progress;
  }

  /** Called when the user lets go of the bar at a position; subclasses preview it. */
  public void onSeekBarProgressChanged(int progress) {
  }

  /** Keeps the position the user let go of the bar at (it is stored by the dialog's OK). */
  final void persistProgress(int progress) {
    this.progress = progress;
    onSeekBarProgressChanged(progress);
  }

  @Override
  protected View onCreateDialogView() {
    Context context = getContext();
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    valueView = new TextView(context);
    seekBar = new SeekBar(context);
    seekBar.setMax(maxScale);
    layout.addView(valueView);
    layout.addView(seekBar);
    return layout;
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    seekBar.setOnSeekBarChangeListener(null);
    setSeekBarProgress(progress);
    seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);
    builder.setNeutralButton(R.string.settings_seek_bar_default, this);
  }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeEditorActivity;

/**
 * A {@code Runnable} implementation to delete the theme file being edited and
 * finish the activity with the result.
 */
public final class DeleteThemeFileRunnable implements Runnable {
  public final ThemeEditorActivity activity;

  public DeleteThemeFileRunnable(ThemeEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Only a successful delete returns RESULT_OK with the file's name; otherwise the result is
    // RESULT_CANCELED. The activity finishes either way.
    if (activity.userImageThemeFile.delete()) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("intent_extra_key_deleted_theme_file_name",
          activity.userImageThemeFile.getName());
      activity.setResult(Activity.RESULT_OK, resultIntent);
    } else {
      activity.setResult(Activity.RESULT_CANCELED);
    }
    activity.finish();
  }
}

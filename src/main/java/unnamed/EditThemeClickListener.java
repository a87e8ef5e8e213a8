/*
 * Opens the theme editor for one user image theme. It reports the event, starts the editor by
 * class name with the file's absolute path as an extra, and waits for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeSelectorActivity;

import java.io.File;

public final class EditThemeClickListener implements View.OnClickListener {
  public final ThemeSelectorActivity activity;
  public final File themeFile;

  public EditThemeClickListener(ThemeSelectorActivity activity, File themeFile) {
    this.activity = activity;
    this.themeFile = themeFile;
  }

  @Override
  public final void onClick(View view) {
    String themeFileName = themeFile.getAbsolutePath();
    EventReporters.themeReporter.report(ThemeEvent.EDITOR_ACTIVITY_CREATED);
    // Named by the manifest: the editor is not written yet, so the class is reached by name.
    Intent intent = new Intent().setClassName(activity,
        "com.google.android.apps.inputmethod.libs.theme.preference.ThemeEditorActivity");
    intent.setAction(Intent.ACTION_MAIN);
    intent.putExtra("target_user_image_theme_file_name", themeFileName);
    // Request code 2 comes back with the result to the selector activity's onActivityResult and
    // identifies this launch.
    activity.startActivityForResult(intent, 2);
  }
}

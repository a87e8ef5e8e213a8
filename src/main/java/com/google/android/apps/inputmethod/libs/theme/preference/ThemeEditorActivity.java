package com.google.android.apps.inputmethod.libs.theme.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.DeleteThemeFileRunnable;
import unnamed.Logger;
import unnamed.PageMode;
import unnamed.ThemeBuilderModel;

/**
 * The theme builder in edit mode: it opens the user theme named by
 * target_user_image_theme_file_name, saves the edit as a new file in its place, or deletes it.
 */
public class ThemeEditorActivity extends ThemeBuilderActivity {
  public File userImageThemeFile;

  @Override
  protected void startModel() {
    pageMode = PageMode.EDIT;
    String fileName = getIntent().getStringExtra("target_user_image_theme_file_name");
    userImageThemeFile = fileName == null ? null : new File(fileName);
    Bitmap bitmap = userImageThemeFile == null ? null : readBackground(userImageThemeFile);
    if (bitmap == null) {
      onFirstPageBack();
      return;
    }
    showModel(new ThemeBuilderModel(bitmap));
  }

  private static Bitmap readBackground(File file) {
    try (ZipFile zipFile = new ZipFile(file)) {
      ZipEntry entry = zipFile.getEntry(ThemeBuilderModel.BACKGROUND_ENTRY_NAME);
      if (entry == null) {
        return null;
      }
      try (InputStream in = zipFile.getInputStream(entry)) {
        return BitmapFactory.decodeStream(in);
      }
    } catch (IOException e) {
      Logger.error(e, "Cannot read the theme file");
      return null;
    }
  }

  @Override
  protected Intent resultIntent() {
    // Only asked for once the edit is saved as a new file, which replaces the edited one.
    userImageThemeFile.delete();
    return new Intent().putExtra("intent_extra_key_deleted_theme_file_name",
        userImageThemeFile.getName());
  }

  @Override
  public void confirmDelete() {
    new AlertDialog.Builder(this)
        .setMessage(com.google.android.apps.inputmethod.wear.pinyin.R.string.theme_builder_delete_confirm)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this))
        .show();
  }

  private static final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ThemeEditorActivity activity;

    DeleteConfirmListener(ThemeEditorActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      new DeleteThemeFileRunnable(activity).run();
    }
  }
}

package com.google.android.apps.inputmethod.libs.theme.preference;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Logger;
import unnamed.PageMode;
import unnamed.ThemeBuilderBaseActivity;
import unnamed.ThemeBuilderModel;
import unnamed.ThemeBuilderPagerAdapter;
import unnamed.ThemeHelper;

/**
 * Builds a user theme from an image: the user picks the image, crops it, sets the brightness, and
 * the theme package is saved under the files directory. Its name goes back to the theme selector
 * as intent_extra_key_new_theme_file_name.
 */
public class ThemeBuilderActivity extends ThemeBuilderBaseActivity {
  private static final int REQUEST_PICK_IMAGE = 1;

  public PageMode pageMode = PageMode.BUILD;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getPageModel() == null) {
      startModel();
    }
  }

  /** The builder starts from an image the user picks. */
  protected void startModel() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    startActivityForResult(intent, REQUEST_PICK_IMAGE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_PICK_IMAGE) {
      return;
    }
    Bitmap bitmap = resultCode == RESULT_OK && data != null ? decodeImage(data.getData()) : null;
    if (bitmap == null) {
      onFirstPageBack();
      return;
    }
    showModel(new ThemeBuilderModel(bitmap));
  }

  protected final void showModel(ThemeBuilderModel model) {
    setPageModel(model);
    currentPage.pages[0].updateTheme();
  }

  private Bitmap decodeImage(Uri uri) {
    if (uri == null) {
      return null;
    }
    try (InputStream in = getContentResolver().openInputStream(uri)) {
      return in == null ? null : BitmapFactory.decodeStream(in);
    } catch (IOException e) {
      Logger.error(e, "Cannot read the picked image");
      return null;
    }
  }

  @Override
  public ThemeBuilderPagerAdapter createPageAdapter(ThemeBuilderModel model) {
    return new ThemeBuilderPagerAdapter(this, this, model, pageMode);
  }

  @Override
  public void onFinish() {
    File file = ThemeHelper.createUserThemeFile(this);
    if (file == null || !getPageModel().save(file, "")) {
      setResult(RESULT_CANCELED);
    } else {
      setResult(RESULT_OK, resultIntent().putExtra("intent_extra_key_new_theme_file_name",
          file.getName()));
    }
    finish();
  }

  /** The result intent; the editor adds the name of the file it replaced. */
  protected Intent resultIntent() {
    return new Intent();
  }

  @Override
  public void onFirstPageBack() {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void confirmDelete() {
    // A new theme has no file to delete: its pages show no delete button.
  }
}

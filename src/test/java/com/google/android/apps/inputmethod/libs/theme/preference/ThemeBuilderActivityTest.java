package com.google.android.apps.inputmethod.libs.theme.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ImeService;
import unnamed.KeyboardThemeSpec;
import unnamed.StartCommand;
import unnamed.ThemeBuilderModel;
import unnamed.ThemeHelper;
import unnamed.TintedColorDrawable;

@RunWith(RobolectricTestRunner.class)
public class ThemeBuilderActivityTest {

  @After
  public void tearDown() throws Exception {
    ThemeSelectorActivityTest.deliverKeyboardLoads();
  }

  @Test
  public void theBuilderLauncherBuildsAThemeThatTheSelectorLists() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ThemeSelectorActivity selector =
        Robolectric.buildActivity(ThemeSelectorActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    int listedBefore = selector.themeAdapter.getCount();

    selector.launchThemeBuilder();
    ShadowActivity.IntentForResult toBuilder =
        shadowOf(selector).getNextStartedActivityForResult();
    assertEquals(ThemeBuilderActivity.class.getName(),
        toBuilder.intent.getComponent().getClassName());

    ThemeBuilderActivity builder =
        Robolectric.buildActivity(ThemeBuilderActivity.class, toBuilder.intent).setup().get();
    // The builder first asks for an image.
    ShadowActivity.IntentForResult pick = shadowOf(builder).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    Bitmap image = Bitmap.createBitmap(120, 240, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.BLUE);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.PNG, 100, png);
    Uri uri = Uri.parse("content://media/images/sky");
    shadowOf(context.getContentResolver())
        .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
    shadowOf(builder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    shadowOf(Looper.getMainLooper()).idle();

    // Crop page, then brightness page, then done.
    builder.currentPage.pageViews[0].findViewById(R.id.theme_builder_cropping_view_next)
        .performClick();
    assertEquals(1, builder.pager.getCurrentItem());
    ((SeekBar) builder.currentPage.pageViews[1].findViewById(R.id.theme_builder_brightness_bar))
        .setProgress(80);
    builder.currentPage.pageViews[1].findViewById(R.id.theme_builder_brightness_view_done)
        .performClick();
    assertTrue(builder.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(builder).getResultCode());
    Intent result = shadowOf(builder).getResultIntent();
    String fileName = result.getStringExtra("intent_extra_key_new_theme_file_name");
    File themeFile = new File(context.getFilesDir(), fileName);
    try (ZipFile zip = new ZipFile(themeFile)) {
      assertNotNull(zip.getEntry(ThemeBuilderModel.BACKGROUND_ENTRY_NAME));
    }
    shadowOf(selector).receiveResult(toBuilder.intent, Activity.RESULT_OK, result);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(listedBefore + 1, selector.themeAdapter.getCount());
    // User themes come right after the builder launcher, and the new one is selected.
    assertEquals("files:" + fileName, selector.themeAdapter.getThemeSpec(1).value);
    assertEquals("files:" + fileName, KeyboardThemeSpec.getCurrent(context).value);
    // The keyboard shows the image behind keys that are as clear as it is bright.
    View inputView = StartCommand.open(context, ImeService.class).inputView;
    assertTrue(inputView.findViewById(R.id.keyboard_background_frame).getBackground()
        instanceof BitmapDrawable);
    assertEquals(0x33, Color.alpha(
        ((TintedColorDrawable) inputView.findViewById(R.id.key_pos_0_0).getBackground()).color));
  }

  @Test
  public void theEditorReplacesTheEditedThemeFile() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    File edited = ThemeHelper.createUserThemeFile(context);
    assertTrue(new ThemeBuilderModel(image).save(edited, ""));

    Intent intent = new Intent(context, ThemeEditorActivity.class)
        .putExtra("target_user_image_theme_file_name", edited.getAbsolutePath());
    ThemeEditorActivity editor =
        Robolectric.buildActivity(ThemeEditorActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // In edit mode the theme opens on its crop page, with the delete button shown.
    assertEquals(android.view.View.VISIBLE, editor.currentPage.pageViews[0]
        .findViewById(R.id.theme_builder_delete_user_image_theme).getVisibility());
    editor.currentPage.pageViews[0].findViewById(R.id.theme_builder_cropping_view_next)
        .performClick();
    editor.currentPage.pageViews[1].findViewById(R.id.theme_builder_brightness_view_done)
        .performClick();

    Intent result = shadowOf(editor).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    assertEquals(edited.getName(),
        result.getStringExtra("intent_extra_key_deleted_theme_file_name"));
    File saved = new File(context.getFilesDir(),
        result.getStringExtra("intent_extra_key_new_theme_file_name"));
    assertTrue(saved.exists());
    assertTrue(!edited.exists());
  }

  @Test
  public void theEditorKeepsTheEditedThemeWhenTheEditCannotBeSaved() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File edited = new File(context.getCacheDir(), "user_theme_edited.zip");
    assertTrue(new ThemeBuilderModel(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888))
        .save(edited, ""));
    // The files folder is taken by a plain file, so no theme can be written there.
    File filesDir = context.getFilesDir();
    for (File file : filesDir.listFiles()) {
      file.delete();
    }
    assertTrue(filesDir.delete() && filesDir.createNewFile());

    Intent intent = new Intent(context, ThemeEditorActivity.class)
        .putExtra("target_user_image_theme_file_name", edited.getAbsolutePath());
    ThemeEditorActivity editor =
        Robolectric.buildActivity(ThemeEditorActivity.class, intent).setup().get();
    editor.currentPage.pageViews[0].findViewById(R.id.theme_builder_cropping_view_next)
        .performClick();
    editor.currentPage.pageViews[1].findViewById(R.id.theme_builder_brightness_view_done)
        .performClick();

    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    assertTrue(edited.exists());
  }
}

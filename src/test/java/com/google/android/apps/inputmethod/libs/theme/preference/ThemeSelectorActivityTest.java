package com.google.android.apps.inputmethod.libs.theme.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.inputmethod.pinyin.R;
import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Container;
import unnamed.ImeService;
import unnamed.KeyboardDefLoadTask;
import unnamed.KeyboardThemeImpl;
import unnamed.KeyboardThemeSpec;
import unnamed.SettingsMessage;
import unnamed.StartCommand;
import unnamed.ThemeHelper;
import unnamed.TintedColorDrawable;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectorActivityTest {

  @After
  public void tearDown() throws Exception {
    deliverKeyboardLoads();
  }

  /**
   * Waits for the keyboard definitions still loading in the background, and delivers them, also
   * those that a delivered one asks for. Left to the looper, one would build its keyboard in the
   * next test's set-up, before that test has an application.
   */
  static void deliverKeyboardLoads() throws Exception {
    Set<KeyboardDefLoadTask> waited = new HashSet<>();
    for (boolean more = true; more; shadowOf(Looper.getMainLooper()).idle()) {
      List<KeyboardDefLoadTask> loads = new ArrayList<>();
      synchronized (KeyboardDefManager.instances.cache) {
        for (KeyboardDefManager manager : KeyboardDefManager.instances.cache.values()) {
          synchronized (manager.pendingLoads) {
            loads.addAll(ReflectionHelpers.<Map<String, KeyboardDefLoadTask>>getField(
                manager.pendingLoads, "loads").values());
          }
        }
      }
      more = false;
      for (KeyboardDefLoadTask load : loads) {
        if (waited.add(load)) {
          load.get(10, TimeUnit.SECONDS);
          more = true;
        }
      }
    }
  }

  @Test
  public void listsAThemePackageAndAppliesItForTheKeyboard() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // A user theme package, as the theme builder saves one: a zip holding its metadata.
    SettingsMessage metadata = new SettingsMessage();
    metadata.title = "Sky";
    metadata.enabled = true;
    File themeFile = ThemeHelper.createUserThemeFile(context);
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(themeFile));
    zip.putNextEntry(new ZipEntry("metadata.binarypb"));
    zip.write(MessageNano.toByteArray(metadata));
    zip.close();

    ThemeSelectorActivity activity =
        Robolectric.buildActivity(ThemeSelectorActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The builder launcher, then the package, then the three built-in themes.
    assertEquals(5, activity.themeAdapter.getCount());
    KeyboardThemeSpec listed = activity.themeAdapter.getThemeSpec(1);
    assertEquals("files:" + themeFile.getName(), listed.value);

    activity.themeSelector.candidatesGrid.performItemClick(null, 1, 1);
    shadowOf(Looper.getMainLooper()).idle();

    KeyboardThemeSpec current = KeyboardThemeSpec.getCurrent(context);
    assertEquals(listed, current);
    KeyboardThemeImpl theme = new KeyboardThemeImpl(context, current);
    assertNotNull(theme.themePackage);
    assertEquals("Sky", theme.themePackage.getMetadata().title);
  }

  @Test
  public void listsTheBuiltInThemesAndAppliesOne() {
    Context context = RuntimeEnvironment.getApplication();
    ThemeSelectorActivity activity =
        Robolectric.buildActivity(ThemeSelectorActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The builder launcher, then material dark, blue light and blue dark from the assets.
    assertEquals(4, activity.themeAdapter.getCount());
    KeyboardThemeSpec listed = activity.themeAdapter.getThemeSpec(1);
    assertEquals("assets:theme_package_metadata_material_dark.binarypb", listed.value);

    activity.themeSelector.candidatesGrid.performItemClick(null, 1, 1);
    shadowOf(Looper.getMainLooper()).idle();

    KeyboardThemeSpec current = KeyboardThemeSpec.getCurrent(context);
    assertEquals(listed, current);
    KeyboardThemeImpl theme = new KeyboardThemeImpl(context, current);
    assertEquals("Material dark", theme.themePackage.getMetadata().title);
    Container styleSheet = theme.themePackage.getStyleSheet(
        Collections.<unnamed.ThemeProperties.ThemePropertyKey>emptySet(), new Container());
    assertEquals(0xff263238, styleSheet.entries[0].properties.colorValue);
  }

  private static int backgroundColor(View view) {
    return ((TintedColorDrawable) view.getBackground()).color;
  }

  @Test
  public void aPickedThemeShowsOnTheRunningKeyboardAndInTheGrid() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;
    ThemeSelectorActivity activity =
        Robolectric.buildActivity(ThemeSelectorActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Each theme of the grid shows its own keyboard background: material dark, then blue light.
    View dark = activity.themeAdapter.getView(1, null, activity.themeSelector.candidatesGrid);
    View blueLight = activity.themeAdapter.getView(2, null, activity.themeSelector.candidatesGrid);
    assertEquals(0xff263238, backgroundColor(dark));
    assertNotEquals(backgroundColor(dark), backgroundColor(blueLight));

    activity.themeSelector.candidatesGrid.performItemClick(null, 1, 1);
    deliverKeyboardLoads();
    // The running keyboard is built again in the picked theme, its keys in the theme's color.
    assertEquals(0xff78909c,
        backgroundColor(service.inputView.findViewById(R.id.key_pos_0_0)));
  }
}

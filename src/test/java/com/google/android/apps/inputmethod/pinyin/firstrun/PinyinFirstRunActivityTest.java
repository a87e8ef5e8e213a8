package com.google.android.apps.inputmethod.pinyin.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.framework.firstrun.EnableStepPage;
import com.google.android.apps.inputmethod.libs.framework.firstrun.PermissionStepPage;
import com.google.android.apps.inputmethod.libs.framework.firstrun.SelectInputMethodStepPage;
import com.google.android.inputmethod.pinyin.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.SetupPageView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinFirstRunActivityTest {

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static PinyinFirstRunActivity start() {
    PinyinFirstRunActivity activity =
        Robolectric.buildActivity(PinyinFirstRunActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** A user who comes back without enabling taps again; enabling then restarts the run once. */
  @Test
  public void enablingAfterTwoTapsRestartsTheFirstRunOnce() {
    Context context = RuntimeEnvironment.getApplication();
    PinyinFirstRunActivity activity = start();
    EnableStepPage enablePage = find(activity.getWindow().getDecorView(), EnableStepPage.class);
    enablePage.button.performClick();
    enablePage.button.performClick();
    InputMethodInfo info =
        new InputMethodInfo(context.getPackageName(), "unnamed.ImeService", "Pinyin", null);
    shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
        .setEnabledInputMethodInfoList(Collections.singletonList(info));
    context.getContentResolver().notifyChange(
        Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
    shadowOf(Looper.getMainLooper()).idle();
    int restarts = 0;
    for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
      if (intent.getComponent() != null) {
        restarts++;
      }
    }
    assertEquals(1, restarts);
  }

  @Test
  public void walksThroughEnableSelectAndPermissionSteps() {
    Context context = RuntimeEnvironment.getApplication();
    ContentResolver resolver = context.getContentResolver();
    String imeId = context.getPackageName() + "/unnamed.ImeService";
    // As the app registers it: importing contacts needs their permission.
    FeaturePermissionsManager.getInstance(context).registerFeature(
        R.string.pref_key_import_user_contacts, R.string.setting_import_user_contacts_title,
        new String[] {Manifest.permission.READ_CONTACTS});

    // Enable: the step's button opens the system's input method settings.
    PinyinFirstRunActivity activity = start();
    assertEquals(0, activity.pager.getCurrentPage());
    EnableStepPage enablePage = find(activity.getWindow().getDecorView(), EnableStepPage.class);
    enablePage.button.performClick();
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());
    // The user enables the input method: the first run starts again.
    InputMethodInfo info =
        new InputMethodInfo(context.getPackageName(), "unnamed.ImeService", "Pinyin", null);
    shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
        .setEnabledInputMethodInfoList(Collections.singletonList(info));
    Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, imeId);
    resolver.notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
    shadowOf(Looper.getMainLooper()).idle();
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(PinyinFirstRunActivity.class.getName(), restart.getComponent().getClassName());

    // Select: once this input method is the current one, the page moves on to the permissions.
    activity = start();
    assertEquals(1, activity.pager.getCurrentPage());
    SetupPageView selectPage =
        find(activity.getWindow().getDecorView(), SelectInputMethodStepPage.class);
    selectPage.button.performClick();
    Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, imeId);
    selectPage.onWindowFocusChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, activity.pager.getCurrentPage());

    // Permission: once it is granted, the first run is done.
    SetupPageView permissionPage =
        find(activity.getWindow().getDecorView(), PermissionStepPage.class);
    permissionPage.button.performClick();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    permissionPage.onWindowFocusChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }
}

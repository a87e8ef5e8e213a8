package com.google.android.apps.inputmethod.pinyin.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinFeatureActivityTest {

  @Test
  public void tourStartsWithTheActivationPageWhileTheImeIsOff() {
    PinyinFeatureActivity activity =
        Robolectric.buildActivity(PinyinFeatureActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ToggleButton enable =
        (ToggleButton) activity.getWindow().getDecorView().findViewById(R.id.tutorial_enable_button);
    assertNotNull(enable);
    assertFalse(enable.isChecked());
    enable.performClick();
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void theUsageStatisticsPageStoresTheChoice() {
    PinyinFeatureActivity activity =
        Robolectric.buildActivity(PinyinFeatureActivity.class).setup().get();
    activity.pager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    CheckBox box = (CheckBox) activity.pager.findViewById(R.id.user_metrics_check_box);
    assertEquals("Send usage statistics", box.getText().toString());
    assertFalse(box.isChecked());
    box.performClick();
    assertTrue(Preferences.get(activity).getBoolean(R.string.pref_key_enable_user_metrics));
    box.performClick();
    assertFalse(Preferences.get(activity).getBoolean(R.string.pref_key_enable_user_metrics));
  }
}

package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ImeService;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void opensTheSettingsThatTheInputMethodNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartCommand.enableInputMethod(context, ImeService.class);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.google.android.apps.inputmethod.pinyin.preference.SettingsActivity",
                started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}

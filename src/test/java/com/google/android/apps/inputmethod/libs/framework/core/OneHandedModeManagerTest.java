package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneHandedModeManagerTest {

    @Test
    public void chosenModeIsWrittenToPreferencesAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> changes = new ArrayList<>();
        OneHandedModeManager manager =
                new OneHandedModeManager(context, (prevMode, newMode) -> changes.add(newMode), null);
        assertFalse(manager.isInOneHandedMode());

        manager.requestMode(manager.leftHandedMode);

        assertEquals(String.valueOf(manager.leftHandedMode), Preferences.getInstance(context)
                .getString(context.getString(R.string.pref_key_one_handed_mode), null));
        assertEquals(List.of(manager.leftHandedMode), changes);
        OneHandedModeManager restarted =
                new OneHandedModeManager(context, (prevMode, newMode) -> {}, null);
        assertTrue(restarted.isInLeftHandedMode());
    }

    @Test
    public void disabledOneHandedModeKeepsTheStoredChoice() {
        Context context = RuntimeEnvironment.getApplication();
        OneHandedModeManager manager =
                new OneHandedModeManager(context, (prevMode, newMode) -> {}, null);
        manager.requestMode(manager.rightHandedMode);

        manager.attachKeyboardView(null, false);
        manager.requestMode(manager.leftHandedMode);

        assertFalse(manager.isInOneHandedMode());
        assertEquals(String.valueOf(manager.rightHandedMode), Preferences.getInstance(context)
                .getString(context.getString(R.string.pref_key_one_handed_mode), null));
    }
}

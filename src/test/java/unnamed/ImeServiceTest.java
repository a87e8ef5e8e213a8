package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.textediting.ITextEditingExtension;
import com.google.android.apps.inputmethod.libs.textediting.TextEditingExtension;
import com.google.android.apps.inputmethod.pinyin.preference.SettingsActivity;
import com.google.android.apps.inputmethod.wear.R;
import com.zenreno.PyggDiagTest;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImeServiceTest {

    @Test
    public void loadsTheImeDefOfTheSubtypeAndSwitchesWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;

        // method.xml's first subtype names ime_zh_cn_pinyin, whose first keyboard group is QWERTY.
        InputBundle bundle = service.getCurrentInputBundle();
        assertEquals("zh_CN_pinyin", bundle.imeDef.name);
        assertEquals("qwerty", bundle.imeDef.subKeys.name);
        assertTrue(bundle.imeDef.subKeys.hasKeyData(Keyboard2.PRIMARY));
        assertTrue(bundle.imeDef.subKeys.hasKeyData(Keyboard2.create("symbol")));

        InputMethodInfo info = context.getSystemService(InputMethodManager.class).getInputMethodList().get(0);
        for (int i = 0; i < info.getSubtypeCount(); i++) {
            if (info.getSubtypeAt(i).getLocale().equals("en_US")) {
                service.onCurrentInputMethodSubtypeChanged(info.getSubtypeAt(i));
            }
        }
        StartCommand.idle();

        assertEquals("en_US_qwerty", service.getCurrentInputBundle().imeDef.name);
    }

    @Test
    public void theEditorsLateReportOfTheImesCommitKeepsTheNextPinyin() throws Exception {
        StartCommand.Session session =
                StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class);
        StartCommand.type(session, "nihao wo");
        // The editor reports the ime's commit of 你好 only now, as a device may while the user types.
        session.service.onUpdateSelection(0, 0, 2, 2, -1, -1);
        StartCommand.type(session, "men ");
        assertEquals("你好我们", StartCommand.committedText(session.field.getText()));
    }

    @Test
    public void clearingThePreferencesLeavesTheKeyboardTyping() throws Exception {
        StartCommand.Session session =
                StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class);
        // Recent platforms tell the listeners of a clear with a null key.
        Preferences.get(session.service).clear();
        StartCommand.type(session, "nihao ");
        assertEquals("你好", StartCommand.committedText(session.field.getText()));
    }

    @Test
    public void switchKeyShowsTheKeyboardItNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;
        InputBundle bundle = service.getCurrentInputBundle();
        assertEquals(Keyboard2.PRIMARY, bundle.currentKey);

        // The ?123 key of the pinyin keyboard: SWITCH_KEYBOARD with the type of the keyboard.
        PooledKeyEvent event = PooledKeyEvent.obtainEmpty()
                .withKey(new KeyData(ActionCodes.SWITCH_KEYBOARD, null, "symbol"));
        assertTrue(service.applyEvent(event));
        StartCommand.idle();

        assertEquals(Keyboard2.create("symbol"), bundle.currentKey);
        assertTrue(service.inputView.bodyViewHolder.getChildView() != null);
    }

    @Test
    public void theTextEditingModuleIsRegisteredAndItsAccessPointOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;
        // The system shows the input window, so popups over the keyboard can show.
        service.showWindow(true);
        StartCommand.idle();
        View area = service.inputView.findViewById(R.id.keyboard_area);
        int height = area.getHeight();

        // The manifest's module meta-data names res/xml/module_text_editing.xml; once the service is
        // unlocked the module is available and the extension manager gives it an access point.
        assertEquals(TextEditingExtension.class.getName(),
                service.moduleManager.getModuleDef(ITextEditingExtension.class).className);
        assertTrue(service.extensionManager.extensionClassesByName.containsKey("text_editing"));

        assertTrue(service.accessPointsManager.launchFeature("text_editing", Collections.emptyMap()));
        StartCommand.idle();

        TextEditingExtension extension = (TextEditingExtension) service.extensionManager.currentExtension;
        assertTrue(extension.isActivated());
        // Its popup keyboard (kbd_text_editing) shows in place of the keyboard body, which keeps
        // its space at the bottom of the window.
        assertTrue(extension.isShown());
        assertEquals(height, area.getHeight());
    }

    @Test
    public void anItemListenerForDisabledSetsActivatesOnADisabledSet() {
        ItemSet.ItemStateListener listener = new ItemSet.ItemStateListener(false, null) {
            @Override public void onActivated() {}
            @Override public void onDeactivated() {}
        };
        EventBus.getInstance().register(listener, ItemSet.class);
        ItemSet.setEnabled(false);
        EventBus.getInstance().unregister(listener, ItemSet.class);
        assertTrue(listener.active);
    }

    @Test
    public void theHeaderKeyOpensTheAccessPointsAndTheTextEditingKeyOpensItsPanel() throws Exception {
        ImeService service = tapAccessPoint("text_editing");

        TextEditingExtension extension = (TextEditingExtension) service.extensionManager.currentExtension;
        assertTrue(extension.isShown());
    }

    @Test
    public void afterACommitTheAccessPointsBarShowsAndSwitchesTheLanguageAgain() throws Exception {
        StartCommand.Session session = tapAfterACommit("key_pos_header_access_points_menu",
                "text:Language", "key_pos_header_access_points_menu", "text:Language");

        // Pinyin, then English, then pinyin on 9 keys (method.xml's order).
        assertEquals("zh_CN_pinyin_9key",
                ((ImeService) session.service).getCurrentInputBundle().imeDef.name);
    }

    @Test
    public void theTextEditingKeysSelectAllCutAndPasteInTheField() throws Exception {
        StartCommand.Session session = tapAfterACommit("key_pos_header_access_points_menu",
                "text:More", "close_button", "text:Text editing", "text:Select all", "text:Cut");
        assertEquals("", session.field.getText().toString());

        StartCommand.tap(RuntimeEnvironment.getApplication(), session,
                new String[] {"text:Paste", "text:Paste"});
        assertEquals("你好你好", session.field.getText().toString());
    }

    /** Starts the service, commits 你好 and taps the keys as the start command's -Dtaps does. */
    private static StartCommand.Session tapAfterACommit(String... keys) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartCommand.Session session = StartCommand.open(context, ImeService.class);
        StartCommand.type(session, "nihao ");
        StartCommand.tap(context, session, keys);
        return session;
    }

    @Test
    public void theOneHandedAccessPointSwitchesToOneHandedMode() throws Exception {
        ImeService service = tapAccessPoint("access_point_one_handed");

        OneHandedModeManager manager = service.oneHandedModeManager;
        assertEquals(manager.rightHandedMode, manager.currentMode);
        // Its access point shows as open while the keyboard is one-handed.
        assertEquals("access_point_one_handed", service.accessPointsManager.highlightedAccessPoint.id);
    }

    @Test
    public void theGlobeKeySwitchesTheLanguageAndItsPreferenceHidesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartCommand.Session session = StartCommand.open(context, ImeService.class);
        ImeService service = (ImeService) session.service;
        // The subtypes of method.xml are enabled: the system offers switching between them, and
        // the first keyboard has the globe key.
        StartCommand.tap(context, session, new String[] {"key_pos_language_switch"});
        assertEquals("en_US_qwerty", service.getCurrentInputBundle().imeDef.name);

        service.preferences.putBoolean(R.string.pref_key_show_language_switch_key, false);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);

        assertNull(SoftKeyboardTest.shownKey(service.inputView, R.id.key_pos_language_switch));
    }

    @Test
    public void theOneHandedModePreferenceIsApplied() throws Exception {
        ImeService service = (ImeService) StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class).service;
        OneHandedModeManager manager = service.oneHandedModeManager;

        // As a settings screen or a backup restore writes it.
        service.preferences.putString(R.string.pref_key_one_handed_mode, String.valueOf(manager.leftHandedMode));

        assertTrue(manager.isInLeftHandedMode());
    }

    @Test
    public void aKeyboardHeightSetWhileTheKeyboardIsAwayReachesTheNextInputView() throws Exception {
        ImeService service = (ImeService) StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class).service;
        assertEquals(1.0f, service.getKeyboardHeightRatio(), 0.001f);

        service.preferences.putFloat(R.string.pref_key_keyboard_height_ratio, 1.5f);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);

        assertEquals(1.5f, service.getKeyboardHeightRatio(), 0.001f);
    }

    @Test
    public void theSettingsAccessPointOpensTheSettings() throws Exception {
        tapAccessPoint("access_point_settings");

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theShownKeyboardSitsAtTheBottomOfItsWindowAndLeavesTheUsersCopy() throws Exception {
        // The diagnostic dumps a keyboard area that looks stretched over the clipboard.
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "我的密码123"));
        StartCommand.Session session = PyggDiagTest.showAndDraw(context, shown -> { });

        assertEquals("我的密码123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        int[] area = new int[2];
        session.inputView.findViewById(R.id.keyboard_area).getLocationInWindow(area);
        assertTrue(area[1] > 0);
        // The app keeps the window's space above the keyboard.
        InputMethodService.Insets insets = new InputMethodService.Insets();
        session.service.onComputeInsets(insets);
        assertEquals(area[1], insets.contentTopInsets);
    }

    /**
     * Starts the service with its window shown, opens the access points bar with the header's "..."
     * key and taps the key of the access point, in the bar or in the panel.
     */
    private static ImeService tapAccessPoint(String id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImeService service = (ImeService) StartCommand.open(context, ImeService.class).service;
        // The system shows the input method; asked for the next subtype, it makes the next subtype
        // of this one current.
        service.getWindow().show();
        layOut(service.inputView);

        View header = service.inputView.headerViewHolder.getChildView();
        AccessPointsBar bar = (AccessPointsBar) header.findViewById(R.id.access_points_bar);
        assertEquals(View.GONE, bar.getVisibility());
        tap(header, header.findViewById(R.id.key_pos_header_access_points_menu)); // the "..." key
        layOut(service.inputView);

        assertEquals(View.VISIBLE, bar.getVisibility());
        SoftKeyView key = bar.accessPointViews.get(id);
        View keyboardView = header;
        if (key == null) {
            // The bar holds four: the others are in the panel that its last key opens.
            tap(header, bar.moreAccessPointView);
            layOut(service.inputView);
            // A moment later the panel shows its drag hint.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            keyboardView = service.accessPointsManager.viewHelper.popupKeyboardHandler.getKeyboardView();
            key = service.accessPointsManager.viewHelper.accessPointsPanel.getKeyView(id);
        }
        assertNotNull(key);
        tap(keyboardView, key);
        layOut(service.inputView);
        return service;
    }

    static void switchToNextSubtype(ImeService service) {
        InputMethodManager manager = service.getSystemService(InputMethodManager.class);
        InputMethodInfo info = manager.getInputMethodList().get(0);
        int current = 0;
        while (!info.getSubtypeAt(current).equals(manager.getCurrentInputMethodSubtype())) {
            current++;
        }
        InputMethodSubtype next = info.getSubtypeAt((current + 1) % info.getSubtypeCount());
        Shadows.shadowOf(manager).setCurrentInputMethodSubtype(next);
        service.onCurrentInputMethodSubtypeChanged(next);
    }

    private static void layOut(View inputView) {
        StartCommand.idle();
        inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        StartCommand.idle();
    }

    /** A touch down and up on the middle of the key, given to the keyboard view that holds it. */
    private static void tap(View keyboardView, View key) {
        int[] keyLocation = new int[2];
        int[] keyboardLocation = new int[2];
        key.getLocationInWindow(keyLocation);
        keyboardView.getLocationInWindow(keyboardLocation);
        float x = keyLocation[0] - keyboardLocation[0] + key.getWidth() / 2f;
        float y = keyLocation[1] - keyboardLocation[1] + key.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        StartCommand.idle();
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartCommand.idle();
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

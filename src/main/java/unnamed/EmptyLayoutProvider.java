/*
 * Supplies a placeholder keyboard layout that is built once and then reused. getInstance shares
 * one provider, which it creates lazily under the class lock. getFakeKeyboardLayout builds a
 * layout of one key with unit hit size at the origin and unit scales on its first call, and
 * returns that same object on every later call.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.delight4.FakeKeyboardLayoutProvider;

public class EmptyLayoutProvider implements FakeKeyboardLayoutProvider {
    public static EmptyLayoutProvider sInstance;
    public FakeKeyboardLayout mLayout;

    public static EmptyLayoutProvider getInstance() {
        synchronized (EmptyLayoutProvider.class) {
            if (sInstance == null)
                sInstance = new EmptyLayoutProvider();
            return sInstance;
        }
    }

    @Override
    public synchronized FakeKeyboardLayout getFakeKeyboardLayout(Context context) {
        if (this.mLayout != null)
            return this.mLayout;
        Logger.info("EmptyLayoutProvider", "getFakeKeyboardLayout() : Computing new layout", new Object[0]);
        FakeKey fakeKey = new FakeKey();
        fakeKey.code = 120;
        fakeKey.hitWidth = 1.0F;
        fakeKey.hitHeight = 1.0F;
        fakeKey.centerX = 0.0F;
        fakeKey.centerY = 0.0F;

        FakeKeyboardLayout keyboardLayout = new FakeKeyboardLayout();
        keyboardLayout.xScale = 1.0F;
        keyboardLayout.yScale = 1.0F;
        keyboardLayout.widthScale = 1.0F;
        keyboardLayout.heightScale = 1.0F;
        keyboardLayout.keys = new FakeKey[] { fakeKey };

        this.mLayout = keyboardLayout;
        return this.mLayout;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A keyboard delegate that does nothing: for keyboards that live outside the input method's
 * keyboard area, such as popup keyboards, which override what they need.
 */
public abstract class KeyboardDelegateAdapter implements IKeyboardDelegate {
    @Override
    public void dispatchSoftKeyEvent(PooledKeyEvent event) {
    }

    @Override
    public boolean getKeyboardViewShown(Keyboard2 keyboard, Layout2.SectionType type) {
        return false;
    }

    @Override
    public void setKeyboardViewShown(Layout2.SectionType type, boolean shown) {
    }

    @Override
    public void addKeyboardViewSwitchAnimator(
            Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {
    }

    @Override
    public void removeKeyboardViewSwitchAnimator(
            Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {
    }

    @Override
    public SoftKeyboardView loadSoftKeyboardView(
            IKeyboardViewOwner keyboardViewOwner, int layoutId, ViewGroup parentViewGroup) {
        return null;
    }

    @Override
    public void requestCandidates(int startIndex) {
    }

    @Override
    public ViewGroup getKeyboardViewParent(Layout2.SectionType type) {
        return null;
    }

    @Override
    public void onKeyboardViewChanged(Layout2.SectionType section) {
    }

    @Override
    public void selectTextCandidate(Candidate candidate, boolean save) {
    }

    @Override
    public void onKeyboardStateChanged(long oldKeyboardState, long newKeyboardState) {
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public boolean isAccessPointsEnabled() {
        return false;
    }

    @Override
    public IInputMethodEntry getCurrentInputMethodEntry() {
        return null;
    }

    @Override
    public long getCurrentInputMethodEntryLanguageState() {
        return 0;
    }

    @Override
    public View getKeyboardArea() {
        return null;
    }

    @Override
    public IKeyboardTheme getKeyboardTheme() {
        return null;
    }

    @Override
    public Metrics getMetrics() {
        return null;
    }

    @Override
    public float getKeyboardHeightRatio() {
        return 1.0f;
    }

    @Override
    public void switchToPreviousInputBundle() {
    }

    @Override
    public InputBundle getPreviousInputBundle() {
        return null;
    }

    @Override
    public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
        return null;
    }

    @Override
    public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
        return Collections.emptyMap();
    }

    @Override
    public List<IInputMethodEntry> getEnabledInputMethodEntries() {
        return Collections.emptyList();
    }

    @Override
    public InputBundle getLastActiveInputBundle() {
        return null;
    }

    @Override
    public IPopupViewManager getPopupViewManager() {
        return null;
    }

    @Override
    public boolean isFullscreenMode() {
        return false;
    }

    @Override
    public boolean shouldShowGlobeKey() {
        return false;
    }

    @Override
    public PrimeKeyboardType getPrimeKeyboardType() {
        return null;
    }

    @Override
    public boolean isInTutorial() {
        return false;
    }
}

/*
 * Implements IKeyboardDelegate with inert answers. Void methods do nothing, object getters return
 * null or an empty collection, and boolean queries return false. The keyboard type is always the
 * soft prime type and the height ratio is 1.0. Callers get no keyboard view, theme, popup manager
 * or input bundles from it, so code using it must handle null results. The class and all its
 * methods are non-final, so a subclass can override only the answers it needs.
 */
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

public class NoOpKeyboardDelegate implements IKeyboardDelegate {

    public PrimeKeyboardType getPrimeKeyboardType() {
        return PrimeKeyboardType.PRIME_KEYBOARD_SOFT;
    }

    public InputBundle getLastActiveInputBundle() {
        return null;
    }

    public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
        // Collections.emptyMap returns an immutable map, so callers cannot add entries to the
        // result; getEnabledInputMethodEntries behaves the same with emptyList.
        return Collections.emptyMap();
    }

    public InputBundle getPreviousInputBundle() {
        return null;
    }

    public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
        return null;
    }

    public void switchToPreviousInputBundle() {}

    public void hideKeyboard() {}

    /**
     * Requests are dropped, and nothing answers them.
     */
    public void requestCandidates(int count) {}

    public void selectTextCandidate(Candidate candidate, boolean updateInputConnection) {}

    public ViewGroup getKeyboardViewParent(Layout2.SectionType sectionType) {
        return null;
    }

    public void onKeyboardStateChanged(long oldState, long newState) {}

    public void setKeyboardViewShown(Layout2.SectionType sectionType, boolean shown) {}

    /**
     * Returns null without touching parent, so no view is inflated or attached.
     */
    public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner view, int keyboardViewDefId, ViewGroup parent) {
        return null;
    }

    public boolean isFullscreenMode() {
        return false;
    }

    public IKeyboardTheme getKeyboardTheme() {
        return null;
    }

    public IPopupViewManager getPopupViewManager() {
        return null;
    }

    public void onKeyboardViewChanged(Layout2.SectionType sectionType) {}

    public void addKeyboardViewSwitchAnimator(Layout2.SectionType sectionType, IKeyboardViewSwitchAnimator animator) {}

    public void removeKeyboardViewSwitchAnimator(Layout2.SectionType sectionType, IKeyboardViewSwitchAnimator animator) {}

    public void dispatchSoftKeyEvent(PooledKeyEvent keyEvent) {}

    public boolean shouldShowGlobeKey() {
        return false;
    }

    public View getKeyboardArea() {
        return null;
    }

    public float getKeyboardHeightRatio() {
        return 1.0f;
    }

    public boolean isInTutorial() {
        return false;
    }

    public boolean getKeyboardViewShown(Keyboard2 key, Layout2.SectionType codeCandidatesBottom) {
        return false;
    }

    public Metrics getMetrics() {
        // Every instance returns the same shared Metrics, which no processor listens to.
        return tokenSource;
    }

    public boolean isAccessPointsEnabled() {
        return false;
    }

    public List<IInputMethodEntry> getEnabledInputMethodEntries() {
        return Collections.emptyList();
    }

    public IInputMethodEntry getCurrentInputMethodEntry() {
        return null;
    }

    public long getCurrentInputMethodEntryLanguageState() {
        return 0;
    }
    
    /**
     * Static and final, so it is created when the class is initialized and never replaced.
     */
    public static final Metrics tokenSource = new Metrics();
}

/*
 * Implements every InputBundleDelegate method by throwing NoSuchMethodError, so an instance can be
 * passed where a delegate is required but any call on it fails. It holds no state and ignores all
 * arguments, including nulls. No method returns normally, so getters give no default value and
 * predicates answer neither true nor false. NoSuchMethodError is an Error, not an Exception, so a
 * catch (Exception e) block like the one in FirstRunActivity.launchFirstRunActivity does not stop
 * it.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardProvider;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

public final class StubInputBundleDelegate implements InputBundleDelegate {
    @Override
    public final void setKeyboardView(Layout2.SectionType sectionType, View view) {
        // No section receives a view; the throw happens before the view argument is touched.
        throw new NoSuchMethodError();
    }

    @Override
    public final void setComposingText(CharSequence text, int newCursorPosition) {
        // Text never reaches an editor: composing, committing, replacing and updating all throw
        // before reading their arguments.
        throw new NoSuchMethodError();
    }

    @Override
    public final void commitText(CharSequence text, boolean notifyChange, int newCursorPosition) {
        throw new NoSuchMethodError();
    }

    @Override
    public final ViewGroup getKeyboardViewParent(Layout2.SectionType sectionType) {
        // No parent is returned for any section, so code that attaches views under it cannot get
        // past this call.
        throw new NoSuchMethodError();
    }

    @Override
    public final void setKeyboardViewShown(Layout2.SectionType sectionType, boolean shown) {
        throw new NoSuchMethodError();
    }

    @Override
    public final IPopupViewManager getPopupViewManager() {
        throw new NoSuchMethodError();
    }

    @Override
    public final SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner keyboardViewOwner, int resId,
            ViewGroup parent) {
        // Nothing is inflated: resId and parent are ignored, and no SoftKeyboardView is created or
        // attached.
        throw new NoSuchMethodError();
    }

    @Override
    public final void onInputBundleActivated(InputBundle inputBundle) {
        throw new NoSuchMethodError();
    }

    @Override
    public final EditorInfo getEditorInfo() {
        // No EditorInfo comes back, not even null, so a caller's null check after this call never
        // runs.
        throw new NoSuchMethodError();
    }

    @Override
    public final void finishComposingText() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean replaceText(int replaceBeforeLength, int replaceAfterLength,
            CharSequence commitText, boolean requireFullMatch) {
        // Throws instead of reporting a match or mismatch, whatever requireFullMatch is.
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean updateText(int deleteBeforeCursor, int deleteAfterCursor, CharSequence composingText,
            CharSequence textToInsert, CharSequence textToCommit, CharSequence stringAfterText,
            CharSequence endOfFunction) {
        throw new NoSuchMethodError();
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        // Cursor reads fail for any length, including zero, and for any flags value.
        throw new NoSuchMethodError();
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        throw new NoSuchMethodError();
    }

    @Override
    public final SurroundingText getSurroundingText(int beforeLength, int afterLength, int interval) {
        // Throws whatever the interval is, so no SurroundingText is ever created.
        throw new NoSuchMethodError();
    }

    @Override
    public final int getCursorCapsMode() {
        throw new NoSuchMethodError();
    }

    @Override
    public final Metrics getMetrics() {
        throw new NoSuchMethodError();
    }

    @Override
    public final IInputMethodEntry getCurrentInputMethodEntry() {
        throw new NoSuchMethodError();
    }

    @Override
    public final long getCurrentInputMethodEntryLanguageState() {
        // Language state has neither a value nor a constancy answer here: this query and the next
        // both throw.
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isInputMethodEntryLanguageStateConstant() {
        throw new NoSuchMethodError();
    }

    @Override
    public final Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
        // No map is returned, empty or otherwise, so callers cannot iterate enabled bundles by
        // language.
        throw new NoSuchMethodError();
    }

    @Override
    public final List<IInputMethodEntry> getEnabledInputMethodEntries() {
        throw new NoSuchMethodError();
    }

    @Override
    public final InputBundle getLastActiveInputBundle() {
        // Neither a last active nor a previous bundle is available; this lookup, the next and the
        // language-specific one all throw.
        throw new NoSuchMethodError();
    }

    @Override
    public final InputBundle getPreviousInputBundle() {
        throw new NoSuchMethodError();
    }

    @Override
    public final InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToPreviousInputBundle() {
        // Every switch request, whether by name, language or bundle, throws before any switch
        // happens, whatever the argument, including null.
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToDashboard() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToInputBundle(String s) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToNextInputBundle(InputBundle inputBundle) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToLanguage(LanguageTag languageTag) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void switchToNextLanguage() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void showSelectSecondaryLanguageDialog() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void launchPreferenceActivity() {
        // Launching settings, the input method picker or voice input throws without starting
        // anything.
        throw new NoSuchMethodError();
    }

    @Override
    public final void sendImeAction(String s) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void sendKeyData(KeyData keyData, int meta) {
        // Key data is rejected with a throw, whatever meta holds.
        throw new NoSuchMethodError();
    }

    @Override
    public final void hideKeyboard() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void showInputMethodPicker() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isFullscreenMode() {
        // Throws where a caller might expect a plain false for fullscreen mode.
        throw new NoSuchMethodError();
    }

    @Override
    public final void showSettingsDialog() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void showTutorial(SoftKeyProperties softKeyProperties) {
        // Showing the tutorial and asking whether one is running both throw; isInTutorial does not
        // report false.
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isInTutorial() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void processHeaderNotice(Object o) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void addKeyboardViewSwitchAnimator(
            Layout2.SectionType sectionType,
            IKeyboardViewSwitchAnimator keyboardViewSwitchAnimator) {
        // Adding and removing switch animators both throw, so no section gets an animator through
        // this class.
        throw new NoSuchMethodError();
    }

    @Override
    public final void removeKeyboardViewSwitchAnimator(
            Layout2.SectionType sectionType,
            IKeyboardViewSwitchAnimator keyboardViewSwitchAnimator) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void showStatusIcon(int iconResourceId) {
        // No status icon is shown for any resource id, and hiding one throws as well.
        throw new NoSuchMethodError();
    }

    @Override
    public final void hideStatusIcon() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void launchSystemVoiceIme() {
        throw new NoSuchMethodError();
    }

    @Override
    public final IKeyEventInterpreter getKeyEventInterpreter() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void clearTextBox() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean setComposingRegion(int start, int end) {
        // Gives no boolean for any start and end, including an empty range.
        throw new NoSuchMethodError();
    }

    @Override
    public final void beginBatchEdit() {
        // Batch edits can be neither opened nor closed; beginBatchEdit throws before an
        // endBatchEdit could pair with it.
        throw new NoSuchMethodError();
    }

    @Override
    public final void endBatchEdit() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void offsetSelection(int offsetStart, int offsetEnd) {
        throw new NoSuchMethodError();
    }

    @Override
    public final void hideTextViewHandles() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void setOneHandedMode(int mode) {
        // Setting one-handed mode and asking whether to show its switch both throw, for any mode
        // value.
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean shouldShowOneHandedModeSwitch() {
        throw new NoSuchMethodError();
    }

    @Override
    public final IKeyboardTheme getKeyboardTheme() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean shouldShowGlobeKey() {
        throw new NoSuchMethodError();
    }

    @Override
    public final View getKeyboardArea() {
        throw new NoSuchMethodError();
    }

    @Override
    public final float getKeyboardHeightRatio() {
        // No height ratio is returned, not even zero.
        throw new NoSuchMethodError();
    }

    @Override
    public final void dispatchEvent(PooledKeyEvent event) {
        // Does nothing with the event before throwing.
        throw new NoSuchMethodError();
    }

    @Override
    public final IKeyboardProvider getKeyboardProvider(Keyboard2 keyboard) {
        // No provider exists for any Keyboard2 argument, including null.
        throw new NoSuchMethodError();
    }

    @Override
    public final StatementNodeHandlerManager getStatementNodeHandlerManager() {
        throw new NoSuchMethodError();
    }

    @Override
    public final void commitContent(ContentCommitInfo content) {
        // The commit throws before ContentCommitInfo is read.
        throw new NoSuchMethodError();
    }

    @Override
    public final void applyLayoutSpecificTheme(int themeStyleResId) {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isAccessPointsEnabled() {
        // Access point support and enablement both throw instead of answering.
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isAccessPointsSupported() {
        throw new NoSuchMethodError();
    }
}

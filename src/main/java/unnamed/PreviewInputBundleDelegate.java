/*
 * An input bundle delegate for drawing keyboard previews without a live editor. Text editing,
 * bundle and language switching, and system UI calls do nothing, or return false, null, zero or
 * empty values. The calls that shape the rendered keyboard draw on the preview renderer instead:
 * view parents, theme, height ratio, view inflation and popups. The statement node handler manager
 * is assigned after construction by KeyboardPreviewTask and is returned as is.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.view.LayoutInflater;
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
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PreviewInputBundleDelegate implements InputBundleDelegate {
  public final KeyboardPreviewRenderer keyboardPreviewRenderer;
  /**
   * Any conversion request through this interpreter throws UnsupportedOperationException.
   */
  public final IKeyEventInterpreter keyEventInterpreter;
  /**
   * May be null, as when built from a bundle id, and is passed unchanged into the language state.
   */
  public final LanguageTag inputLanguage;
  /**
   * Metrics calls go to a no-op implementation.
   */
  public final Metrics metrics;
  /**
   * Popups can be inflated for layout, but they are never shown.
   */
  public final IPopupViewManager popupViewManager;

  /**
   * Stays null until the owning task assigns it; getStatementNodeHandlerManager returns it
   * unchanged.
   */
  public StatementNodeHandlerManager manager;

  public PreviewInputBundleDelegate(KeyboardPreviewRenderer keyboardPreviewRenderer, LanguageTag inputLanguage) {
    this.keyboardPreviewRenderer = keyboardPreviewRenderer;
    this.metrics = new NoopMetrics();
    this.popupViewManager = new PreviewPopupViewManager(keyboardPreviewRenderer);
    this.keyEventInterpreter = new UnsupportedKeyEventInterpreter();
    this.inputLanguage = inputLanguage;
  }

  @Override public void setKeyboardView(Layout2.SectionType type, View keyboardView) {}
  @Override public void setComposingText(CharSequence text, int newCursorPosition) {}
  @Override public void finishComposingText() {}
  @Override public void commitText(CharSequence text, boolean composing, int eventType) {}
  /**
   * No text is ever edited here, so both edit calls report failure.
   */
  @Override public boolean replaceText(int deletionLength, int deletionOffset, CharSequence text, boolean updateCursorPosition) { return false; }
  @Override public boolean updateText(int deletionStart, int deletionEnd, CharSequence text, CharSequence beforeText,
                            CharSequence selectedText, CharSequence afterText, CharSequence composingText) { return false; }
  /**
   * There is no editor, so the text on either side of the cursor is null.
   */
  @Override public CharSequence getTextBeforeCursor(int n, int flags) { return null; }
  @Override public CharSequence getTextAfterCursor(int n, int flags) { return null; }
  /**
   * Returns empty strings rather than null, so callers that read surrounding text do not need a
   * null check.
   */
  @Override public SurroundingText getSurroundingText(int maxLength, int maxWordCount, int flags) { return new SurroundingText("", "", ""); }
  @Override public int getCursorCapsMode() { return 0; }
  /**
   * Each call returns a new, default EditorInfo, so changes made to it are not kept.
   */
  @Override public EditorInfo getEditorInfo() { return new EditorInfo(); }
  @Override public Metrics getMetrics() { return this.metrics; }
  @Override public IInputMethodEntry getCurrentInputMethodEntry() { return null; }
  /**
   * Empty collections mean no other bundles or entries are offered to switch to.
   */
  @Override public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() { return Collections.emptyMap(); }
  @Override public List<IInputMethodEntry> getEnabledInputMethodEntries() { return Collections.emptyList(); }
  @Override public InputBundle getLastActiveInputBundle() { return null; }
  @Override public InputBundle getPreviousInputBundle() { return null; }
  @Override public InputBundle getPreviousInputBundleForLanguage(LanguageTag language) { return null; }
  @Override public void switchToPreviousInputBundle() {}
  @Override public void switchToNextInputBundle(InputBundle inputBundle) {}
  @Override public void switchToDashboard() {}
  @Override public void switchToInputBundle(String inputBundleId) {}
  @Override public void switchToLanguage(LanguageTag language) {}
  @Override public void switchToNextLanguage() {}
  @Override public void showSelectSecondaryLanguageDialog() {}
  @Override public void launchPreferenceActivity() {}
  @Override public void sendImeAction(String actionId) {}
  @Override public void sendKeyData(KeyData keyData, int impl) {}
  @Override public void hideKeyboard() {}
  @Override public void showInputMethodPicker() {}
  /**
   * Indexed by the section type's ordinal, so the renderer's array needs an entry for every
   * section type that is asked for.
   */
  @Override public ViewGroup getKeyboardViewParent(Layout2.SectionType type) { return keyboardPreviewRenderer.keyboardViewParents[type.ordinal()]; }
  @Override public void setKeyboardViewShown(Layout2.SectionType type, boolean shown) {}
  @Override public boolean isFullscreenMode() { return false; }
  @Override public void showSettingsDialog() {}
  @Override public IPopupViewManager getPopupViewManager() { return this.popupViewManager; }
  @Override public void addKeyboardViewSwitchAnimator(Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {}
  @Override public void removeKeyboardViewSwitchAnimator(Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {}
  @Override public void showStatusIcon(int iconId) {}
  @Override public void hideStatusIcon() {}
  @Override public void launchSystemVoiceIme() {}
  @Override public IKeyEventInterpreter getKeyEventInterpreter() { return this.keyEventInterpreter; }
  @Override public void clearTextBox() {}
  @Override public boolean setComposingRegion(int start, int end) { return false; }
  @Override public void beginBatchEdit() {}
  @Override public void endBatchEdit() {}
  /**
   * Derived from the input language given at construction.
   */
  @Override public long getCurrentInputMethodEntryLanguageState() { return KeyboardState.fromLocale(inputLanguage); }
  /**
   * The language state never changes during a preview.
   */
  @Override public boolean isInputMethodEntryLanguageStateConstant() { return true; }
  @Override public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int keyboardViewLayoutId, ViewGroup keyboardViewParent) {
    // Inflates with the renderer's context without attaching the view to the parent. The cast
    // throws ClassCastException if the layout's root is not a SoftKeyboardView.
    return (SoftKeyboardView) LayoutInflater.from(keyboardPreviewRenderer.context).inflate(keyboardViewLayoutId, keyboardViewParent, false); }
  @Override public void onInputBundleActivated(InputBundle inputBundle) {}
  @Override public void showTutorial(SoftKeyProperties softKeyProperties) {}
  /**
   * Always reports tutorial mode.
   */
  @Override public boolean isInTutorial() { return true; }
  @Override public void offsetSelection(int selectionDiff, int requestId) {}
  @Override public void hideTextViewHandles() {}
  @Override public void processHeaderNotice(Object data) {}
  @Override public void setOneHandedMode(int currentHand) {}
  @Override public boolean shouldShowOneHandedModeSwitch() { return false; }
  @Override public IKeyboardTheme getKeyboardTheme() { return keyboardPreviewRenderer.keyboardTheme; }
  @Override public boolean shouldShowGlobeKey() { return true; }
  /**
   * There is no real keyboard area in a preview, so this is null.
   */
  @Override public View getKeyboardArea() { return null; }
  @Override public float getKeyboardHeightRatio() { return keyboardPreviewRenderer.keyboardHeightRatio; }
  @Override public void dispatchEvent(PooledKeyEvent pooledKeyEvent) {}
  /**
   * No keyboard provider is given, so callers get null for every keyboard.
   */
  @Override public IKeyboardProvider getKeyboardProvider(Keyboard2 keyboard) { return null; }
  @Override public StatementNodeHandlerManager getStatementNodeHandlerManager() { return manager; }
  @Override public void commitContent(ContentCommitInfo request) {}
  @Override public void applyLayoutSpecificTheme(int themeId) {
    // Changes the renderer's shared context theme, which affects later inflations through that
    // context, including loadSoftKeyboardView and the popup manager.
    keyboardPreviewRenderer.context.setTheme(themeId); }
  /**
   * Access points are reported as neither supported nor enabled.
   */
  @Override public boolean isAccessPointsEnabled() { return false; }
  @Override public boolean isAccessPointsSupported() { return false; }

}

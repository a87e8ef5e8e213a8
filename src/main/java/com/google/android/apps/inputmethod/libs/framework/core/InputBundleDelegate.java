package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

import unnamed.ContentCommitInfo;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Keyboard2;
import unnamed.Layout2.SectionType;
import unnamed.LanguageTag;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;
import unnamed.SurroundingText;

/**
 * Defines the parent IME.
 */
public interface InputBundleDelegate {
  /**
   * Returns the last active input bundle registered in InputBundleCache
   */
  InputBundle getLastActiveInputBundle();

  /**
   * Callback when an input bundle is activated.
   */
  void onInputBundleActivated(InputBundle inputBundle);

  /**
   * Process header notice.
   * 
   * @param headerNotice header to be processed.
   */
  void processHeaderNotice(Object headerNotice);

  /**
   * Return the current received EditorInfo.
   */
  EditorInfo getEditorInfo();

  /**
   * Return the keyboard area.
   */
  View getKeyboardArea();

  /**
   * Commits content to the text box.
   */
  void commitContent(ContentCommitInfo info);

  /**
   * Sends an IME action.
   */
  void sendImeAction(String actionId);

  /**
   * Send key data to text box.
   */
  void sendKeyData(KeyData data, int newState);

  /** Gets the within word cursor capsMode of the current text box */
  int getCursorCapsMode();

  /**
   * Gets the text surrounding the cursor.
   */
  SurroundingText getSurroundingText( int beforeLength, int afterLength, int flags);

  /**
   * Replaces text around the cursor.
   *
   * @param lengthBeforeCursor length of the text before the cursor to replace.
   * @param lengthAfterCursor length of the text after the cursor to replace.
   * @param newText the replacing text.
   */
  boolean replaceText(int lengthBeforeCursor, int lengthAfterCursor,
      CharSequence newText, boolean updateOnly);

  /** Matches platform methods in field composition list. */
  public void setComposingText(CharSequence text, int newCursorPosition);

  /** Matches platform methods in field composition list. */
  public boolean setComposingRegion(int start, int end);

  /** Matches platform methods in field composition list. */
  public void finishComposingText();

  /** Matches platform methods in field composition list. */
  public void commitText(CharSequence text, boolean canCompose, int newCursorPosition);

  /** Matches platform methods in field composition list. */
  public void beginBatchEdit();

  /** Matches platform methods in field composition list. */
  public void endBatchEdit();

  /** Matches platform methods in field composition list. */
  public void clearTextBox();

  /** Gets text region before cursor */
  public CharSequence getTextBeforeCursor(int maxLength, int flags);

  /** Gets text region after cursor */
  public CharSequence getTextAfterCursor(int maxLength, int flags);

  /** Offsets selection (or composition) region */
  public void offsetSelection(int offsetStart, int offsetEnd);

  /**
   * Shows a status icon given by its resource id. It stays until hideStatusIcon is called.
   */
  public void showStatusIcon(int iconResId);

  /**
   * Hides the icon shown by showStatusIcon. It takes no id, so only one status icon is tracked at
   * a time through this interface.
   */
  public void hideStatusIcon();

  /**
   * Hides the text selection handles of the edited text view.
   */
  public void hideTextViewHandles();

  /**
   * Launches the preference activity.
   */
  public void launchPreferenceActivity();

  /**
   * Launches the system voice IME.
   */
  public void launchSystemVoiceIme();

  /**
   * Supplies the StatementNodeHandlerManager that IKeyboardProvider.createKeyboard requires. That
   * manager is what lets keyboards built from XML use the IStatementNodeHandler tags.
   */
  public StatementNodeHandlerManager getStatementNodeHandlerManager();

  /**
   * Gets the keyboard provider that can create a keyboard.
   *
   * @param keyboard is the keyboard to get keyboard View for
   */
  public IKeyboardProvider getKeyboardProvider(Keyboard2 keyboard);

  /**
   * Updates text in the input box.
   *
   * @return true if the query should be posted to update UI. Otherwise, return false.
   */
  public boolean updateText(
      int startOffset, int endOffset, CharSequence originalTextBefore,
      CharSequence originalSelectedText, CharSequence originalTextAfter, CharSequence newText,
      CharSequence newComposingText);

  /**
   * Gets the current metrics
   */
  Metrics getMetrics();

  /**
   * Gets whether current IME is operating under the full screen mode.
   *
   * @return true if in fullscreen mode.
   */
  boolean isFullscreenMode();

  /**
   * Gets the key event interpreter.
   */
  IKeyEventInterpreter getKeyEventInterpreter();

  /**
   * Gets whether the access points feature is supported on this platform.
   */
  boolean isAccessPointsSupported();

  /**
   * @return True if Access Points is currently enabled.
   */
  boolean isAccessPointsEnabled();

  /**
   * @return True if it is tutorial.
   */
  boolean isInTutorial();

  /**
   * Shows and switches to a tutorial keyboard defined in soft key properties.
   */
  void showTutorial(SoftKeyProperties softKeyProperties);

  /**
   * Shows the dialog of selecting secondary IME languages
   */
  void showSelectSecondaryLanguageDialog();

  /** Pop up the picker for language and input method */
  void showInputMethodPicker();

  /**
   * Display application dialog with settings item menu.
   */
  void showSettingsDialog();

  /**
   * Switches to the specified input bundle.
   *
   * @param basePackName tag name of the input bundle to switch to.
   */
  public void switchToInputBundle(String basePackName);

  /**
   * Switches to next input bundle of current IME to be used.
   *
   * @param inputBundleTag could be null if there is no direction information carried by user
   *     interaction.
   */
  public void switchToNextInputBundle(InputBundle inputBundleTag);

  /**
   * Switches to next language of current IME to be used.
   */
  public void switchToNextLanguage();

  /**
   * Switches to the given language, unlike switchToNextLanguage, which steps to the next one.
   */
  public void switchToLanguage(LanguageTag changedLanguage);

  /**
   * Switches to Dashboard global keyboard.
   */
  public void switchToDashboard();

  /**
   * Hides the keyboard.
   */
  void hideKeyboard();

  /**
   * Set keyboard view.
   */
  void setKeyboardView(SectionType type, View keyboardView);

  /**
   * Return the keyboard view parent for the given type.
   */
  ViewGroup getKeyboardViewParent(SectionType type);

  /**
   * Add keyboard view switch animator to listen keyboard view changes.
   */
  void addKeyboardViewSwitchAnimator(SectionType type, IKeyboardViewSwitchAnimator animator);

  /**
   * Remove keyboard view switch animator from keyboard view listeners.
   */
  void removeKeyboardViewSwitchAnimator(SectionType type, IKeyboardViewSwitchAnimator animator);

  /**
   * Sets a keyboard view shown or hidden for a section.
   */
  void setKeyboardViewShown(SectionType type, boolean shown);

  /**
   * Loads a soft keyboard view.
   */
  SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner keyboardViewOwner, int resId, ViewGroup rootView);

  /**
   * Gets the input method entries that are enabled.
   */
  public List<IInputMethodEntry> getEnabledInputMethodEntries();

  /**
   * Gets the keyboard theme.
   *
   * @return the keyboard theme interface, which provides keyboard values such as keyboard height,
   *     letter text size, important key text size, background drawable and background row drawable
   *     functions.
   */
  public IKeyboardTheme getKeyboardTheme();

  /**
   * Applies Layout Specific theme.
   */
  void applyLayoutSpecificTheme(int themeId);

  /**
   * Gets the pop up view manager.
   */
  IPopupViewManager getPopupViewManager();

  /**
   * @return whether or not to show language switching button
   */
  public boolean shouldShowGlobeKey();

  /**
   * Gets whether the one-handed mode switching key is available when the current IME is operating
   * under the full screen mode.
   */
  boolean shouldShowOneHandedModeSwitch();

  /**
   * Enables/disables the one-handed typing mode in full-screen IME under the specified position,
   * and updates the IME View.
   */
  void setOneHandedMode(int oneHandedModePosition);

  /**
   * Gets all active and visible input bundles ordered based on language.
   */
  Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage();

  /**
   * Gets the keyboard height ratio compared to the default keyboard height.
   */
  float getKeyboardHeightRatio();

  /**
   * Gets the input bundle of the last used input language.
   */
  InputBundle getPreviousInputBundle();

  /**
   * @return the last used input bundle for specified language tag from input bundle cache
   */
  InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag);

  /**
   * This is called when next/previous key is pressed or content input window is swiped. Switches to
   * the previous input bundle or to the input bundle of the previously used input language.
   */
  void switchToPreviousInputBundle();

  /**
   * Get input method entry representing currently open input method.
   *
   * @return currently open input method or null if none is open
   */
  IInputMethodEntry getCurrentInputMethodEntry();

  /**
   * Returns the state of the currently active input method entry.
   */
  long getCurrentInputMethodEntryLanguageState();

  /**
   * Returns whether or not the current input method entry's language state is truly a constant.
   */
  boolean isInputMethodEntryLanguageStateConstant();

  /**
   * Dispatches external key event sending to engine.
   */
  void dispatchEvent(PooledKeyEvent keyEvent);
}

package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

import unnamed.Candidate;
import unnamed.Keyboard2;
import unnamed.Layout2.SectionType;
import unnamed.LanguageTag;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.PrimeKeyboardType;

/**
 * The keyboard delegate interface.
 */
public interface IKeyboardDelegate {

  /**
   * Dispatches soft key events to the system.
   */
  void dispatchSoftKeyEvent(PooledKeyEvent event);

  /**
   * Returns whether the keyboard view of the given section is shown.
   */
  boolean getKeyboardViewShown(Keyboard2 keyboard, SectionType type);

  /**
   * Sets a keyboard view shown or hidden for a section.
   */
  void setKeyboardViewShown(SectionType type, boolean shown);

  /**
   * Adds a keyboard view switch animator for a section.
   */
  void addKeyboardViewSwitchAnimator(SectionType type, IKeyboardViewSwitchAnimator animator);

  /**
   * Removes a keyboard view switch animator from a section.
   */
  void removeKeyboardViewSwitchAnimator(SectionType type, IKeyboardViewSwitchAnimator animator);

  /**
   * Loads a soft keyboard view that is going to be in the keyboard views map of keyboard owner and
   * embedded in the list view of keyboard owner.
   */
  SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner keyboardViewOwner, int refcount, ViewGroup parentViewGroup);

  /**
   * Requests candidates from the engine.
   */
  void requestCandidates(int startIndex);

  /**
   * Returns the parent view group of the keyboard view for a section.
   */
  ViewGroup getKeyboardViewParent(SectionType type);

  /**
   * Notifies that the keyboard view of a section has changed.
   */
  void onKeyboardViewChanged(SectionType section);

  /**
   * Selects one of the text candidates shown by the keyboard. These are the candidates passed to
   * IKeyboard.appendTextCandidates after requestCandidates asks the engine for them. The save flag
   * is handed on as given; this interface attaches no further rule to it.
   */
  void selectTextCandidate(Candidate candidate, boolean save);

  /**
   * Callback when the keyboard state changes.
   */
  void onKeyboardStateChanged(long oldKeyboardState, long newKeyboardState);

  /**
   * Hides keyboard window or view.
   */
  void hideKeyboard();

  /**
   * Returns whether it is currently in Access Point selection mode.
   */
  boolean isAccessPointsEnabled();

  /**
   * Returns the current input method entry.
   */
  IInputMethodEntry getCurrentInputMethodEntry();

  /**
   * Returns the state of the currently active input method entry.
   */
  long getCurrentInputMethodEntryLanguageState();

  /**
   * Returns the keyboard area view.
   */
  View getKeyboardArea();

  /**
   * Gets the keyboard theme.
   *
   * @return the keyboard theme interface, which provides keyboard values such as keyboard height,
   *     letter text size, important key text size, background drawable and background row drawable
   *     functions.
   */
  IKeyboardTheme getKeyboardTheme();

  /**
   * Gets the current metrics
   */
  Metrics getMetrics();

  /**
   * Gets the keyboard height ratio compared to the default keyboard height
   */
  float getKeyboardHeightRatio();

  /**
   * This is called when next/previous key is pressed or content input window is swiped. Switches to
   * the previous input bundle or to the input bundle of the previously used input language.
   */
  void switchToPreviousInputBundle();

  /**
   * Gets the input bundle of the last used input language.
   */
  InputBundle getPreviousInputBundle();

  /**
   * @return the last used input bundle for specified language tag from input bundle cache
   */
  InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag);

  /**
   * Gets all active and visible input bundles ordered based on language
   */
  Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage();

  /**
   * Gets the enabled input method entries.
   */
  List<IInputMethodEntry> getEnabledInputMethodEntries();

  /**
   * Returns the last active input bundle registered in InputBundleCache
   */
  InputBundle getLastActiveInputBundle();

  /**
   * Gets the popup view manager.
   */
  IPopupViewManager getPopupViewManager();

  /**
   * Gets whether current IME is operating under the full screen mode.
   */
  boolean isFullscreenMode();

  /**
   * Gets whether to show the globe key or not.
   */
  boolean shouldShowGlobeKey();

  /**
   * Gets the type of the prime keyboard.
   */
  PrimeKeyboardType getPrimeKeyboardType();

  /**
   * @return True if it is tutorial.
   */
  boolean isInTutorial();
}

package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

import unnamed.ActionCodes;
import unnamed.ActivateKeyboardReceiver;
import unnamed.Candidate;
import unnamed.EditReason;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.ItemSet;
import unnamed.Keyboard2;
import unnamed.KeyboardCreatedReceiver;
import unnamed.KeyboardDefReceiver;
import unnamed.KeyboardLoader;
import unnamed.KeyboardOptions;
import unnamed.KeyboardReadyForwarder;
import unnamed.LanguageTag;
import unnamed.Layout2.SectionType;
import unnamed.Logger;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.PrimeKeyboardType;
import unnamed.SoftKeyProperties;
import unnamed.SurroundingText;
import unnamed.ThreadBoundImeDelegate;

/**
 * One ime with its keyboards. It loads the keyboards that the ime def names, shows the current
 * one while active, hands key events to the keyboard and then to the ime, and passes what the ime
 * does on to the editor through its delegate.
 */
public class InputBundle implements IImeDelegate, IKeyboardDelegate {

  /** Gets a requested keyboard, or null when it can't be had. */
  public interface IKeyboardReceiver {
    void onKeyboardReady(IKeyboard keyboard, KeyboardOptions keyboardOptions, Keyboard2 id);
  }

  /** The keyboard types that are loaded after the first activation. */
  public static final Keyboard2[] KEYBOARD_TYPES = {
      Keyboard2.PRIMARY, Keyboard2.SECONDARY, Keyboard2.EMOJI, Keyboard2.LANGUAGE_NEUTRAL};

  /** The event type of events made from hardware keys. */
  private static final int EVENT_TYPE_HARD_KEY = 6;

  private static final SectionType[] SECTIONS = {SectionType.HEADER, SectionType.BODY};

  public final Context context;
  public final InputBundleDelegate delegate;
  public final SoftKeyProperties imeDef;
  public final KeyboardLoader keyboardLoader;
  public IIme ime;

  /** 0: inactive; 1: activating, waiting for the requested keyboard; 2: active. */
  public int activationState;
  /** The keyboard type that activation waits for. */
  public Keyboard2 requestedKeyboardType;
  /** The type of the current keyboard; activation shows it again. */
  public Keyboard2 currentKey;
  public IKeyboard activeKeyboard;
  public KeyboardOptions activeKeyboardOptions;
  public EditorInfo editorInfo;
  /** When the keyboard shown next was asked for; 0 once it is shown. */
  public long keyboardActivatedAt;
  /** Whether that keyboard comes from a switch request rather than from activation. */
  public boolean activatedByRequest;
  /** The latest switch request; a keyboard for an older one is dropped. */
  public Object pendingSwitch;

  public InputBundle(Context context, InputBundleDelegate delegate, SoftKeyProperties imeDef) {
    this.context = context;
    this.delegate = delegate;
    this.imeDef = imeDef;
    this.keyboardLoader = new KeyboardLoader(context, imeDef, delegate, this);
  }

  public String getId() {
    return imeDef.name;
  }

  public LanguageTag getLanguage() {
    return imeDef.keyCodeSpec;
  }

  /** Returns the ime, creating and initializing it on first use; null when its class can't load. */
  public IIme getIme() {
    if (ime == null) {
      try {
        ime = (IIme) context.getClassLoader().loadClass(imeDef.className).newInstance();
      } catch (ReflectiveOperationException | ClassCastException e) {
        Logger.e("Failed to load ime class: %s", imeDef.className);
        return null;
      }
      ime.initialize(context, imeDef, new ThreadBoundImeDelegate(this));
    }
    return ime;
  }

  private boolean isActive() {
    return activationState == 2;
  }

  // ======= Activation =======

  /** Shows the current keyboard (the primary one at first) and activates the ime for the editor. */
  public void activate(EditorInfo editorInfo) {
    if (activationState != 0) {
      return;
    }
    this.editorInfo = editorInfo;
    activationState = 1;
    keyboardActivatedAt = SystemClock.elapsedRealtime();
    activatedByRequest = false;
    pendingSwitch = null;
    requestedKeyboardType = currentKey != null ? currentKey : Keyboard2.PRIMARY;
    requestKeyboard(requestedKeyboardType, new ActivateKeyboardReceiver(this));
  }

  /** Called once the requested keyboard is shown: the ime starts; false undoes the activation. */
  public void setKeyboardActive(boolean active) {
    if (!active) {
      activationState = 0;
      return;
    }
    if (activationState != 1) {
      return;
    }
    activationState = 2;
    requestedKeyboardType = null;
    IIme ime = getIme();
    if (ime != null) {
      ime.onActivate(editorInfo);
      ime.onKeyboardActivated(currentKey, true);
    }
    updateShiftState();
    delegate.onInputBundleActivated(this);
  }

  public void deactivate() {
    if (isActive()) {
      if (ime != null) {
        ime.finishComposing();
        ime.onDeactivate();
      }
      if (activeKeyboard != null) {
        IKeyboardProvider provider = delegate.getKeyboardProvider(currentKey);
        if (provider != null) {
          provider.beforeKeyboardSwitchOut(currentKey, activeKeyboard);
        }
        activeKeyboard.onDeactivate();
      }
    }
    // Also cancels an activation that still waits for its keyboard.
    activationState = 0;
    requestedKeyboardType = null;
    pendingSwitch = null;
  }

  /** Drops every keyboard view; the keyboards build them again when shown. */
  public void discardAllKeyboardViews() {
    for (Pair<IKeyboard, KeyboardOptions> entry : keyboardLoader.keyboardCache.values()) {
      for (SectionType section : SectionType.values()) {
        entry.first.discardKeyboardView(section);
      }
    }
  }

  /** Closes the ime and every keyboard. */
  public void close() {
    deactivate();
    if (ime != null) {
      ime.close();
      ime = null;
    }
    keyboardLoader.closed = true;
    for (Pair<IKeyboard, KeyboardOptions> entry : keyboardLoader.keyboardCache.values()) {
      entry.first.close();
    }
    keyboardLoader.keyboardCache.clear();
    activeKeyboard = null;
    activeKeyboardOptions = null;
    currentKey = null;
  }

  // ======= Keyboards =======

  /**
   * Hands the keyboard of the type to the receiver: a loaded one at once, else one built from the
   * ime's keyboard def, else one from the module that provides the type, else null.
   */
  public void requestKeyboard(Keyboard2 id, IKeyboardReceiver receiver) {
    Pair<IKeyboard, KeyboardOptions> cached = keyboardLoader.keyboardCache.get(id);
    if (cached != null) {
      receiver.onKeyboardReady(cached.first, cached.second, id);
      return;
    }
    if (keyboardLoader.loadKeyboardDef(id, new KeyboardDefReceiver(keyboardLoader, id, receiver))) {
      return;
    }
    IKeyboardProvider provider = delegate.getKeyboardProvider(id);
    if (provider != null) {
      provider.createKeyboard(id, String.valueOf(getLanguage()),
          delegate.getStatementNodeHandlerManager(), new KeyboardCreatedReceiver(keyboardLoader, receiver));
      return;
    }
    receiver.onKeyboardReady(null, null, id);
  }

  /** Loads the keyboard of the type ahead, so that a later switch shows it at once. */
  public void loadKeyboard(Keyboard2 id) {
    requestKeyboard(id, (keyboard, keyboardOptions, type) -> { });
  }

  /** Switches to the keyboard of the given type. */
  public void handleKey(Keyboard2 id, Object data) {
    keyboardActivatedAt = SystemClock.elapsedRealtime();
    activatedByRequest = true;
    if (activationState == 0) {
      // Shown at the next activation.
      currentKey = id;
    } else if (activationState == 1) {
      // The activation waits for this type now.
      requestedKeyboardType = id;
      requestKeyboard(id, new ActivateKeyboardReceiver(this));
    } else {
      Object request = new Object();
      pendingSwitch = request;
      requestKeyboard(id, new KeyboardReadyForwarder(this, request));
    }
  }

  /**
   * Shows a keyboard that became ready. A key names the switch request it answers; it is dropped
   * when a newer request replaced it. Activation passes no key.
   */
  public static void handleKeyboardReady(InputBundle bundle, IKeyboard keyboard,
      KeyboardOptions keyboardOptions, Keyboard2 id, Object key) {
    if (key != null && (key != bundle.pendingSwitch || !bundle.isActive())) {
      return;
    }
    bundle.pendingSwitch = null;
    if (keyboard == null) {
      Logger.e("Failed to load %s keyboard", id);
      return;
    }
    bundle.showKeyboard(keyboard, keyboardOptions, id);
  }

  private void showKeyboard(IKeyboard keyboard, KeyboardOptions keyboardOptions, Keyboard2 id) {
    IKeyboard previous = activeKeyboard;
    Keyboard2 previousType = currentKey;
    if (previous != null && previous.isActive()) {
      IKeyboardProvider provider = delegate.getKeyboardProvider(previousType);
      if (provider != null) {
        provider.beforeKeyboardSwitchOut(previousType, previous);
      }
      previous.onDeactivate();
    }
    activeKeyboard = keyboard;
    activeKeyboardOptions = keyboardOptions;
    currentKey = id;
    // The current keyboard changed: what it shows (candidates, access points) starts empty, and
    // zero-state features may show while access points are enabled.
    ItemSet.reset();
    ItemSet.setEnabled(delegate.isAccessPointsEnabled());
    IKeyboardProvider provider = delegate.getKeyboardProvider(id);
    if (provider != null) {
      provider.beforeKeyboardSwitchIn(id, keyboard, null);
    }
    keyboard.onActivate(editorInfo, null);
    for (SectionType section : SECTIONS) {
      delegate.setKeyboardView(section, keyboard.getActiveKeyboardView(section));
    }
    if (provider != null) {
      provider.afterKeyboardSwitchIn(id, keyboard, null);
    }
    if (isActive() && ime != null) {
      ime.onKeyboardActivated(id, previous != keyboard);
    }
    updateShiftState();
  }

  /**
   * The keyboard's shift follows what the ime predicts for the text before the cursor, e.g. on at
   * the start of a sentence.
   */
  private void updateShiftState() {
    if (isActive() && ime != null && activeKeyboard != null && ime.canPredictShiftState()) {
      // State 1 is the shift (KeyboardStateUtils.isShiftOn).
      activeKeyboard.changeState(1, ime.predictKeyboardShiftState() != 0);
    }
  }

  // ======= Events and the editor's changes =======

  /**
   * Lets the keyboard consume the event, then the ime. A soft key that neither takes goes to the
   * editor; a hardware key is left to the system.
   */
  public boolean handleEvent(PooledKeyEvent event) {
    if (!isActive()) {
      return false;
    }
    if (activeKeyboard != null && activeKeyboard.consumeEvent(event)) {
      return true;
    }
    KeyData actionKey = event.getKey();
    if (actionKey != null && actionKey.keyCode == ActionCodes.SWITCH_KEYBOARD
        && actionKey.data instanceof String) {
      // The switch key names the keyboard type to show, such as "symbol" or "primary".
      finishComposing();
      handleKey(Keyboard2.create((String) actionKey.data), null);
      return true;
    }
    if (actionKey != null && actionKey.keyCode == ActionCodes.CANDIDATE_SELECT
        && actionKey.data instanceof Candidate) {
      // A candidate key of the strip or of the more-candidates pages picks its candidate.
      selectTextCandidate((Candidate) actionKey.data, true);
      return true;
    }
    if (actionKey != null && actionKey.keyCode == ActionCodes.READING_TEXT_SELECT
        && actionKey.data instanceof Candidate && getIme() != null) {
      // A reading key (a syllable of the 9-key left panel) picks its reading.
      getIme().selectReadingTextCandidate((Candidate) actionKey.data, true);
      return true;
    }
    IIme ime = getIme();
    if (ime != null && ime.handle(event)) {
      updateShiftState();
      return true;
    }
    if (event.eventType == EVENT_TYPE_HARD_KEY) {
      return false;
    }
    KeyData key = event.getKey();
    if (key != null) {
      delegate.sendKeyData(key, event.metaKeyMask);
    }
    return true;
  }

  public void finishComposing() {
    if (ime != null) {
      ime.finishComposing();
    }
  }

  public void onSelectionChanged(EditReason reason, int selectionStart, int selectionEnd,
      int composingStart, int composingEnd) {
    if (isActive() && ime != null) {
      ime.onSelectionChanged(reason, selectionStart, selectionEnd, composingStart, composingEnd);
      updateShiftState();
    }
  }

  public void onDisplayCompletions(CompletionInfo[] completions) {
    if (isActive() && ime != null) {
      ime.onDisplayCompletions(completions);
    }
  }

  public Metrics getMetrics() {
    return delegate.getMetrics();
  }

  // ======= IImeDelegate: what the ime does =======

  @Override
  public void setComposingText(CharSequence text, int newCursorPosition) {
    // The keyboard may show the composing text itself; else the editor shows it.
    if (isActive() && (activeKeyboard == null || !activeKeyboard.setComposingText(text))) {
      delegate.setComposingText(text, newCursorPosition);
    }
  }

  @Override
  public void textCandidatesUpdated(boolean hasCandidates) {
    if (isActive() && activeKeyboard != null) {
      activeKeyboard.textCandidatesUpdated(hasCandidates);
    }
  }

  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate selectedCandidate,
      boolean hasMore) {
    if (isActive() && activeKeyboard != null) {
      activeKeyboard.appendTextCandidates(candidates, selectedCandidate, hasMore);
    }
  }

  @Override
  public void setReadingTextCandidates(List<Candidate> candidates) {
    if (isActive() && activeKeyboard != null) {
      activeKeyboard.setReadingTextCandidates(candidates);
    }
  }

  /** An event from the ime goes to the keyboard, else its key to the editor. */
  @Override
  public void sendEvent(PooledKeyEvent event) {
    if (isActive() && (activeKeyboard == null || !activeKeyboard.consumeEvent(event))) {
      KeyData key = event.getKey();
      if (key != null) {
        delegate.sendKeyData(key, event.metaKeyMask);
      }
    }
    event.recycle();
  }

  @Override
  public void commitText(CharSequence text, boolean canCompose, int newCursorPosition) {
    if (isActive()) {
      delegate.commitText(text, canCompose, newCursorPosition);
    }
  }

  @Override
  public void replaceText(int lengthBeforeCursor, int lengthAfterCursor, CharSequence text,
      boolean updateOnly) {
    if (isActive()) {
      delegate.replaceText(lengthBeforeCursor, lengthAfterCursor, text, updateOnly);
    }
  }

  @Override
  public void updateText(int startOffset, int endOffset, CharSequence originalTextBefore,
      CharSequence originalSelectedText, CharSequence originalTextAfter, CharSequence newText,
      CharSequence newComposingText) {
    if (isActive()) {
      delegate.updateText(startOffset, endOffset, originalTextBefore, originalSelectedText,
          originalTextAfter, newText, newComposingText);
    }
  }

  @Override
  public CharSequence getTextBeforeCursor(int maxLength, int flags) {
    return isActive() ? delegate.getTextBeforeCursor(maxLength, flags) : null;
  }

  @Override
  public CharSequence getTextAfterCursor(int maxLength, int flags) {
    return isActive() ? delegate.getTextAfterCursor(maxLength, flags) : null;
  }

  @Override
  public SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags) {
    return delegate.getSurroundingText(beforeLength, afterLength, flags);
  }

  @Override
  public void changeKeyboardState(long state, boolean set) {
    if (activeKeyboard != null) {
      activeKeyboard.changeState(state, set);
    }
  }

  /** Nothing in the bundle waits for the ime's calls on other threads. */
  @Override
  public void finishAsyncCall() {
  }

  @Override
  public void finishComposingText() {
    if (isActive()) {
      delegate.finishComposingText();
    }
  }

  @Override
  public void setComposingRegion(int start, int end) {
    if (isActive()) {
      delegate.setComposingRegion(start, end);
    }
  }

  @Override
  public void beginBatchEdit() {
    delegate.beginBatchEdit();
  }

  @Override
  public void endBatchEdit() {
    delegate.endBatchEdit();
  }

  @Override
  public void offsetSelection(int offsetStart, int offsetEnd) {
    if (isActive()) {
      delegate.offsetSelection(offsetStart, offsetEnd);
    }
  }

  @Override
  public void hideTextViewHandles() {
    delegate.hideTextViewHandles();
  }

  // ======= IKeyboardDelegate: what the keyboards ask =======

  /** A soft key event goes through the service, so an open extension sees it first. */
  @Override
  public void dispatchSoftKeyEvent(PooledKeyEvent event) {
    delegate.dispatchEvent(event);
  }

  @Override
  public boolean getKeyboardViewShown(Keyboard2 keyboard, SectionType type) {
    return isActive() && keyboard == currentKey && activeKeyboard != null
        && activeKeyboard.getActiveKeyboardView(type) != null;
  }

  @Override
  public void setKeyboardViewShown(SectionType type, boolean shown) {
    delegate.setKeyboardViewShown(type, shown);
  }

  @Override
  public void addKeyboardViewSwitchAnimator(SectionType type, IKeyboardViewSwitchAnimator animator) {
    delegate.addKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public void removeKeyboardViewSwitchAnimator(SectionType type,
      IKeyboardViewSwitchAnimator animator) {
    delegate.removeKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner keyboardViewOwner, int resId,
      ViewGroup parentViewGroup) {
    return delegate.loadSoftKeyboardView(keyboardViewOwner, resId, parentViewGroup);
  }

  @Override
  public void requestCandidates(int startIndex) {
    if (isActive() && ime != null) {
      ime.requestCandidates(startIndex);
    }
  }

  @Override
  public ViewGroup getKeyboardViewParent(SectionType type) {
    return delegate.getKeyboardViewParent(type);
  }

  /** The active keyboard changed its view of the section: the holder shows the new one. */
  @Override
  public void onKeyboardViewChanged(SectionType section) {
    if (isActive() && activeKeyboard != null) {
      delegate.setKeyboardView(section, activeKeyboard.getActiveKeyboardView(section));
    }
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean save) {
    if (isActive() && ime != null) {
      ime.selectTextCandidate(candidate, save);
    }
  }

  @Override
  public void onKeyboardStateChanged(long oldKeyboardState, long newKeyboardState) {
    if (isActive() && ime != null) {
      ime.onKeyboardStateChanged(oldKeyboardState ^ newKeyboardState, newKeyboardState);
    }
  }

  @Override
  public void hideKeyboard() {
    delegate.hideKeyboard();
  }

  @Override
  public boolean isAccessPointsEnabled() {
    return delegate.isAccessPointsEnabled();
  }

  @Override
  public IInputMethodEntry getCurrentInputMethodEntry() {
    return delegate.getCurrentInputMethodEntry();
  }

  @Override
  public long getCurrentInputMethodEntryLanguageState() {
    return delegate.getCurrentInputMethodEntryLanguageState();
  }

  @Override
  public View getKeyboardArea() {
    return delegate.getKeyboardArea();
  }

  @Override
  public IKeyboardTheme getKeyboardTheme() {
    return delegate.getKeyboardTheme();
  }

  @Override
  public float getKeyboardHeightRatio() {
    return delegate.getKeyboardHeightRatio();
  }

  @Override
  public void switchToPreviousInputBundle() {
    delegate.switchToPreviousInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return delegate.getPreviousInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
    return delegate.getPreviousInputBundleForLanguage(languageTag);
  }

  @Override
  public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
    return delegate.getEnabledInputBundlesByLanguage();
  }

  @Override
  public List<IInputMethodEntry> getEnabledInputMethodEntries() {
    return delegate.getEnabledInputMethodEntries();
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return delegate.getLastActiveInputBundle();
  }

  @Override
  public IPopupViewManager getPopupViewManager() {
    return delegate.getPopupViewManager();
  }

  @Override
  public boolean isFullscreenMode() {
    return delegate.isFullscreenMode();
  }

  @Override
  public boolean shouldShowGlobeKey() {
    return delegate.shouldShowGlobeKey();
  }

  @Override
  public PrimeKeyboardType getPrimeKeyboardType() {
    return imeDef.primeKeyboardType;
  }

  @Override
  public boolean isInTutorial() {
    return delegate.isInTutorial();
  }
}

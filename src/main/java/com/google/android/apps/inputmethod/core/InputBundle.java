/*
 * Binds one IME definition to its engine and its keyboards, and routes input between the host, the
 * current keyboard and the engine. Keyboard definitions and keyboard instances are each built once
 * per type and cached. Requests go through requestKeyboard, and switches land in applyKeyboard,
 * which drops answers that are no longer the latest request. The engine is created lazily by
 * getIme. activationState gates many calls: activate, then input while ACTIVE, then deactivate,
 * with close ending the bundle.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef$Builder;
import com.google.android.apps.inputmethod.core.metadata.KeyboardGroupDef$KeyboardType;
import com.google.android.apps.inputmethod.core.metadata.KeyboardGroupDef$PrimeKeyboardType;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Wraps an instance of {@link IIme} and its keyboards.
 */
public class InputBundle implements IImeDelegate, IKeyboardDelegate {

  private final Context context;
  private final ImeDef imeDef;
  private final InputBundleDelegate delegate;
  private final IUserMetrics userMetrics;

  /**
   * Created on the first getIme call and dropped by closeIme, so a later getIme builds a fresh
   * engine.
   */
  private IIme ime;
  /**
   * Handed to the engine in place of this bundle by getIme; built once in the constructor.
   */
  private final MultiThreadImeDelegate multiThreadDelegate;

  // Map containing keyboard definition per keyboard type loaded from a resource.
  private final HashMap<KeyboardGroupDef$KeyboardType, KeyboardDef> keyboardDefCache =
      Maps.newHashMap();
  // Map containing keyboard instances per keyboard type loaded from a keyboard definition.
  private final HashMap<KeyboardGroupDef$KeyboardType, IKeyboard> keyboardCache =
      Maps.newHashMap();

  /**
   * The most recent keyboard type asked for by a switch or by activation; applyKeyboard ignores
   * any delivered keyboard of another type.
   */
  private KeyboardGroupDef$KeyboardType requestedKeyboardType;
  private IKeyboard currentKeyboard;
  private KeyboardGroupDef$KeyboardType currentKeyboardType;
  private KeyboardDef currentKeyboardDef;

  /**
   * The low two state bits of the current keyboard, as last recorded; when they differ from the
   * live bits, the next sync only re-records them.
   */
  private int keyboardStateFlags;
  /**
   * True while text sent through setComposingText is held in the editor as composing text; cleared
   * by abortComposing.
   */
  private boolean composing;
  /**
   * Set on activation from the user preference and the editor's capitalization flags; read by
   * syncStateWithKeyboard.
   */
  private boolean autoCapitalize;
  /**
   * Moves from INACTIVE to ACTIVATING to ACTIVE and back to INACTIVE, or to CLOSED after close;
   * many editor-facing calls do nothing unless it is ACTIVE.
   */
  ActivationState activationState = ActivationState.INACTIVE;

  /**
   * A reused scratch buffer that turns one hard-key code point into a string; it is emptied before
   * each use.
   */
  private final StringBuilder textBuffer = new StringBuilder();

  public InputBundle(Context context, InputBundleDelegate delegate, ImeDef imeDef) {
    this.imeDef = imeDef;
    this.context = context;
    this.delegate = delegate;
    // Metrics may be null; every use below checks for it.
    this.userMetrics = this.delegate.getUserMetrics();
    this.multiThreadDelegate = new MultiThreadImeDelegate(this);
  }

  public String getId() {
    return imeDef.stringId;
  }

  public String getLanguage() {
    return imeDef.language;
  }

  public ImeDef getImeDef() {
    return imeDef;
  }

  public KeyboardGroupDef$PrimeKeyboardType getPrimeKeyboardType() {
    return imeDef.keyboardGroupDef.primeKeyboardType;
  }

  public IKeyboard getCurrentKeyboard() {
    return currentKeyboard;
  }

  public KeyboardGroupDef$KeyboardType getCurrentKeyboardType() {
    return currentKeyboardType;
  }

  public KeyboardDef getCurrentKeyboardDef() {
    return currentKeyboardDef;
  }

  /**
   * Request to retrieve keyboard instance asynchronously.
   */
  public void requestKeyboard(KeyboardGroupDef$KeyboardType keyboardType,
      InputBundle$IKeyboardReceiver keyboardReceiver) {
    // A cached definition is delivered at once. On a miss that has a resource id, the definition
    // is loaded by a task that delivers later. On a miss with no id, deliverKeyboard runs with a
    // null definition, so the receiver gets a null keyboard unless one is already cached for that
    // type.
    KeyboardDef keyboardDef = keyboardDefCache.get(keyboardType);
    if (keyboardDef == null) {
      Integer keyboardDefId =
          (Integer) imeDef.keyboardGroupDef.keyboardDefMap.get(keyboardType);
      if (keyboardDefId != null) {
        dispatchLoadKeyboardDefTask(keyboardType, keyboardDefId.intValue(), keyboardReceiver);
        return;
      }
    }
    deliverKeyboard(keyboardDef, keyboardType, keyboardReceiver);
  }

  protected void dispatchLoadKeyboardDefTask(KeyboardGroupDef$KeyboardType keyboardType,
      int keyboardDefId, InputBundle$IKeyboardReceiver keyboardReceiver) {
    // Runs the load through a KeyboardDefLoadTask, which is given the receiver to deliver to.
    new KeyboardDefLoadTask(this, keyboardType, keyboardDefId, keyboardReceiver).execute();
  }

  protected void dispatchLoadKeyboardDefTaskSync(KeyboardGroupDef$KeyboardType keyboardType,
      int keyboardDefId, InputBundle$IKeyboardReceiver keyboardReceiver) {
    // Parses the resource on the calling thread, then caches and delivers in one step.
    deliverKeyboard(getOrCacheKeyboardDef(loadKeyboardDef(keyboardDefId),
        keyboardType), keyboardType, keyboardReceiver);
  }

  private KeyboardDef getOrCacheKeyboardDef(KeyboardDef keyboardDef,
      KeyboardGroupDef$KeyboardType keyboardType) {
    // The first definition stored for a type wins: if another load already cached one, that one is
    // returned and the new one is dropped. A null load is not cached, so a later request reads the
    // resource again.
    KeyboardDef readyKeyboardDef = keyboardDefCache.get(keyboardType);
    if (readyKeyboardDef == null && keyboardDef != null) {
      keyboardDefCache.put(keyboardType, keyboardDef);
      readyKeyboardDef = keyboardDef;
    }
    return readyKeyboardDef;
  }

  private void deliverKeyboard(KeyboardDef keyboardDef, KeyboardGroupDef$KeyboardType keyboardType,
      InputBundle$IKeyboardReceiver keyboardReceiver) {
    // A keyboard is built and initialized at most once per type while it is cached. A failed
    // creation is not cached and is retried on the next delivery. With a null definition, only an
    // already cached keyboard can be delivered.
    IKeyboard keyboard = keyboardCache.get(keyboardType);
    if (keyboardDef != null && keyboard == null) {
      keyboard = createKeyboard(keyboardDef);
      if (keyboard != null) {
        keyboard.initialize(context, this, keyboardDef);
        keyboardCache.put(keyboardType, keyboard);
      }
    }
    keyboardReceiver.onKeyboardReady(this, keyboard, keyboardDef, keyboardType);
  }

  /**
   * Requests remote application to finish composing phase and make the current string committed.
   */
  public void finishComposing() {
    getIme().finishComposing();
  }

  /**
   * Abandon composition mode.
   */
  public void abortComposing() {
    getIme().abortComposing();
    // Clears the flag after the engine call; setComposingText then reaches the editor again only
    // when new text is non-empty.
    composing = false;
  }

  /**
   * Requests to theme manager to load the view of a current keyboard.
   */
  public void requestCurrentKeyboardView() {
    if (currentKeyboard != null) {
      View keyboardView = currentKeyboard.getKeyboardView();
      delegate.setKeyboardView(keyboardView);
    }
  }

  /**
   * Returns the IME, creating and initializing it on first use.
   */
  public IIme getIme() {
    // Falls back to DummyIme when the class cannot be instantiated, so this never returns null;
    // initialize runs once for whichever instance is kept.
    if (ime == null) {
      ime = createIme(imeDef);
      if (ime == null) {
        Logger.e("Failed to load IME class: " + imeDef.className);
        ime = new DummyIme();
      }
      ime.initialize(context, imeDef, multiThreadDelegate);
    }
    return ime;
  }

  private static IIme createIme(ImeDef imeDef) {
    IIme imeComponent = null;
    try {
      // Needs a public no-argument constructor. The three reflection failures yield null, but a
      // class that is not an IIme still throws ClassCastException.
      imeComponent = (IIme) Class.forName(imeDef.className).newInstance();
    } catch (IllegalAccessException e) {
    } catch (InstantiationException e) {
    } catch (ClassNotFoundException e) {
    }
    return imeComponent;
  }

  /**
   * Asynchronously switches to the specified keyboard.
   */
  public void switchToKeyboard(String keyboardType) {
    switchToKeyboardType(EnumUtil.valueOf(keyboardType, KeyboardGroupDef$KeyboardType.PRIME));
  }

  private void switchToKeyboardType(KeyboardGroupDef$KeyboardType keyboardType) {
    // Recorded before the request so that a keyboard delivered for an earlier request is dropped
    // by applyKeyboard.
    requestedKeyboardType = keyboardType;
    requestKeyboard(keyboardType, new KeyboardSwitchReceiver(this));
  }

  private void applyKeyboard(IKeyboard keyboard, KeyboardDef keyboardDef,
      KeyboardGroupDef$KeyboardType keyboardType) {
    // Delivering the current keyboard again does nothing.
    if (keyboard == currentKeyboard && keyboard != null) {
      return;
    }
    // Drops stale results: after switching to A and then to B, a late delivery for A is ignored
    // here.
    if (keyboardType != requestedKeyboardType) {
      return;
    }
    if (keyboardDef == null) {
      Logger.e("Failed to load keyboard def: " + keyboardType.toString());
    } else if (keyboard == null) {
      Logger.e("Failed to load keyboard class: " + keyboardDef.className);
    } else {
      // The start state for the new keyboard stays 0 unless both the old and new types are
      // non-prime and the old definition is not initially locked. In that case only bit 0x200 of
      // the old state carries over.
      int state = 0;
      if (activationState == ActivationState.ACTIVE && currentKeyboard != null) {
        if (currentKeyboardType != KeyboardGroupDef$KeyboardType.PRIME
            && keyboardType != KeyboardGroupDef$KeyboardType.PRIME
            && !currentKeyboardDef.initiallyLocked) {
          state = currentKeyboard.getState() & 0x200;
        }
        currentKeyboard.onDeactivate();
      }
      currentKeyboard = keyboard;
      currentKeyboardType = keyboardType;
      currentKeyboardDef = keyboardDef;
      // While the bundle is not ACTIVE, only the current fields change; activateWithEditorInfo
      // later shows and activates whichever keyboard is current.
      if (activationState == ActivationState.ACTIVE) {
        requestCurrentKeyboardView();
        keyboard.onActivate(delegate.getEditorInfo(), state);
        // Records the new keyboard's state bits first, so the sync inside applies
        // auto-capitalization straight away.
        refreshKeyboardState();

        // Tracks switch keyboard only if the delegate is active.
        if (userMetrics != null) {
          userMetrics.trackSwitchKeyboard(this);
        }
      }
    }
  }

  /**
   * Uses the same reflective creation as createIme; null on a reflection failure, which
   * applyKeyboard logs.
   */
  private static IKeyboard createKeyboard(KeyboardDef keyboardDef) {
    IKeyboard keyboard = null;
    try {
      keyboard = (IKeyboard) Class.forName(keyboardDef.className).newInstance();
    } catch (IllegalAccessException e) {
    } catch (InstantiationException e) {
    } catch (ClassNotFoundException e) {
    }
    return keyboard;
  }

  /**
   * Enter the active state of the delegate.
   */
  public void activate() {
    // Acts only from INACTIVE, so repeated calls during activation or while active are ignored.
    if (activationState == ActivationState.INACTIVE) {
      activationState = ActivationState.ACTIVATING;
      final EditorInfo editorInfo = delegate.getEditorInfo();

      // Activates on the prime keyboard, loading it first if it is not the current one.
      if (currentKeyboardType != KeyboardGroupDef$KeyboardType.PRIME) {
        // Set so that a prime keyboard reaching applyKeyboard is not dropped as stale.
        requestedKeyboardType = KeyboardGroupDef$KeyboardType.PRIME;
        requestKeyboard(KeyboardGroupDef$KeyboardType.PRIME,
            new ActivateReceiver(this, editorInfo));
      } else {
        activateWithEditorInfo(editorInfo);
      }
    }
  }

  private void activateWithEditorInfo(EditorInfo editorInfo) {
    // Does nothing unless the bundle is still ACTIVATING, so a deactivate or close that comes
    // before the prime keyboard arrives cancels the activation.
    if (activationState == ActivationState.ACTIVATING) {
      if (currentKeyboard != null) {
        requestCurrentKeyboardView();
        // The keyboard starts from state 0, unlike switches in applyKeyboard, which may carry one
        // bit over.
        currentKeyboard.onActivate(editorInfo, 0);
      }
      getIme().onActivate(editorInfo);

      if (userMetrics != null) {
        userMetrics.trackSwitchKeyboard(this);
      }

      // Both the user preference and the editor's own capitalization request must be on.
      autoCapitalize = Preferences.get(context).getBoolean(R.string.pref_key_auto_capitalization) &&
          EditorInfoUtil.isAutoCapitalized(editorInfo);

      // ACTIVE is set last, so calls gated on ACTIVE are ignored while these steps run.
      refreshKeyboardState();
      activationState = ActivationState.ACTIVE;
    }
  }

  /**
   * Exits the active state.
   */
  public void deactivate() {
    // Only an ACTIVE bundle tears down composing and the engine and keyboard sessions. The state
    // becomes INACTIVE in every case, which also cancels a pending activation.
    if (activationState == ActivationState.ACTIVE) {
      resetComposing();
      getIme().onDeactivate();
      if (currentKeyboard != null) {
        currentKeyboard.onDeactivate();
      }
      // Stops tracking composing only if it tracks active.
      if (userMetrics != null) {
        userMetrics.trackStopComposing();
      }
    }
    activationState = ActivationState.INACTIVE;
  }

  private KeyboardDef loadKeyboardDef(int resId) {
    SimpleXmlParser parser = SimpleXmlParser.newInstance(context, resId);
    KeyboardDef$Builder keyboardDefBuilder = new KeyboardDef$Builder();
    try {
      parser.parseSubNodes(new KeyboardXmlListener(this, keyboardDefBuilder));
      return keyboardDefBuilder.build();

    } catch (XmlPullParserException e) {
      Logger.efmt(e, "Failed to load keyboard from: %s", Utils.getResourceName(context, resId));
    } catch (IOException e) {
      Logger.efmt(e, "Failed to load keyboard from: %s", Utils.getResourceName(context, resId));
    } finally {
      // The parser is closed on both success and failure; errors are logged and yield null, which
      // getOrCacheKeyboardDef does not cache.
      parser.close();
    }
    return null;
  }

  public void discardAllKeyboardViews() {
    for (IKeyboard keyboard : keyboardCache.values()) {
      // The keyboards stay cached; only their views are discarded.
      keyboard.discardKeyboardView();
    }
  }

  private void releaseKeyboards() {
    for (IKeyboard keyboard : keyboardCache.values()) {
      keyboard.close();
    }
    keyboardCache.clear();
    // Clearing the current fields means the next activate requests the prime keyboard again.
    currentKeyboard = null;
    currentKeyboardType = null;
    currentKeyboardDef = null;
  }

  private void closeIme() {
    if (ime != null) {
      ime.close();
      ime = null;
    }
  }

  /**
   * Destroys and frees up all components.
   */
  public void close() {
    // CLOSED blocks activate, which starts only from INACTIVE; the engine and keyboards are closed
    // without any onDeactivate calls.
    activationState = ActivationState.CLOSED;

    closeIme();
    releaseKeyboards();

    keyboardDefCache.clear();
    keyboardCache.clear();
  }

  // Handles a hard-key event.
  public boolean handleHardKeyEvent(int keyCode, KeyEvent keyEvent) {
    // Forward delete returns before any tracking, so the caller sees it as unhandled.
    if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
      return false;
    }

    // After the shift-space shortcut, the key goes to the current keyboard, then to the action
    // keys, and last to the engine; the first one that claims it wins.
    boolean handled = false;
    // Null for key-up events and dead accent keys, which then go unhandled.
    KeyData keyData = createKeyData(keyCode, keyEvent);
    if (keyData != null) {
      if (userMetrics != null) {
        userMetrics.trackHardKeyEvent(keyData);
      }

      // Shift plus space on a non-prime keyboard commits the composition and returns to prime. On
      // the prime keyboard it switches "en" to "zh-CN" and any other language to "en".
      if (keyCode == KeyEvent.KEYCODE_SPACE &&
          (keyEvent.getMetaState() & (KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON |
              KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
        if (currentKeyboardType != KeyboardGroupDef$KeyboardType.PRIME) {
          finishComposing();
          switchToKeyboardType(KeyboardGroupDef$KeyboardType.PRIME);
          handled = true;
        } else {
          resetComposing();
          if ("en".equals(getLanguage())) {
            delegate.switchToLanguage("zh-CN");
          } else {
            delegate.switchToLanguage("en");
          }
          handled = true;
        }

      } else if (currentKeyboard != null && currentKeyboard.consumeKeyData(keyData)) {
        handled = true;

      } else if (handleActionKey(keyData)) {
        handled = true;

      } else {
        // For metrics, a key the engine handles counts as a composing start, and an unhandled key
        // records a stop.
        handled = this.getIme().handle(keyData, keyEvent.getMetaState());
        if (userMetrics != null) {
          if (handled) {
            userMetrics.trackStartComposing();
          } else {
            userMetrics.trackStopComposing();
          }
        }
      }
    }
    return handled;
  }

  private KeyData createKeyData(int keyCode, KeyEvent keyEvent) {
    KeyData keyData = null;
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      // A code with the combining-accent bit set is a dead key and yields no key data.
      int code = keyEvent.getUnicodeChar();
      if ((code & KeyCharacterMap.COMBINING_ACCENT) == 0) {
        textBuffer.setLength(0);
        String text = null;
        // A zero code, meaning no printable character, leaves text and intention null; the code
        // point for 'a' gives text "a" with DECODE.
        if (code != 0) {
          text = textBuffer.appendCodePoint(code).toString();
        }
        KeyData$Intention intention =
            (text != null) ? KeyData$Intention.DECODE : null;
        keyData = new KeyData(keyCode, KeyData$Action.PRESS, intention, text);
      }
    }
    return keyData;
  }

  private boolean handleActionKey(KeyData keyData) {
    boolean handled = false;
    switch (keyData.keyCode) {
      // Back resets composing but still returns false, so the key goes on to the engine.
      case KeyEvent.KEYCODE_BACK:
        resetComposing();
        break;

      // The cases below cast keyData.data to the string or candidate each call needs; a payload of
      // another type throws ClassCastException.
      case -10018:
        finishComposing();
        delegate.sendImeAction((String) keyData.data);
        handled = true;
        break;

      // Keyboard and bundle switches commit the composition first with finishComposing, while a
      // language switch goes through resetComposing instead.
      case -10004:
        finishComposing();
        switchToKeyboard((String) keyData.data);
        handled = true;
        break;

      case -10001:
        finishComposing();
        delegate.switchToInputBundle((String) keyData.data);
        handled = true;
        break;

      case -10000:
        resetComposing();
        delegate.switchToLanguage((String) keyData.data);
        handled = true;
        break;

      case -10022:
        delegate.showInputMethodPicker();
        handled = true;
        break;

      case -10008:
        finishComposing();
        delegate.switchToDashboard();
        handled = true;
        break;

      case -10024:
        delegate.hideKeyboard();
        handled = true;
        break;

      case -10019:
        abortComposing();

        delegate.launchPreferenceActivity();
        handled = true;
        break;

      case -10020:
        abortComposing();
        handled = true;
        break;

      // Candidate picks from action keys pass true to the engine, whereas selectTextCandidate
      // called by a keyboard passes false.
      case -10002:
        getIme().selectTextCandidate((Candidate) keyData.data, true);
        handled = true;
        break;

      case -10003:
        getIme().selectReadingTextCandidate((Candidate) keyData.data, true);
        handled = true;
        break;
    }
    return handled;
  }

  private void resetComposing() {
    // Finishes the editor's composing text and aborts the IME's composition.
    delegate.finishComposingText();
    abortComposing();
  }

  @Override
  public void requestCandidates(int flags) {
    getIme().requestCandidates(flags);
  }

  @Override
  public void selectTextCandidate(Candidate candidate) {
    getIme().selectTextCandidate(candidate, false);
  }

  /**
   * Notifies IME of the user manipulation of the cursor in edit text.
   */
  public void onSelectionChanged(SelectionChangeTracker$Reason reason) {
    // Ignored unless ACTIVE; after the engine is told, the auto-capital state is re-synced against
    // the cursor.
    if (activationState == ActivationState.ACTIVE) {
      // Discards composing state on non-IME caused selection change.
      if (reason != SelectionChangeTracker$Reason.IME && composing) {
        resetComposing();
      }
      getIme().onSelectionChanged(reason);
      syncStateWithKeyboard();
    }
  }

  /**
   * Handles a soft key event.
   */
  @Override
  public void handleSoftKeyEvent(KeyData keyData) {
    // Soft keys are dropped unless ACTIVE, before metrics see them.
    if (activationState != ActivationState.ACTIVE) {
      return;
    }

    if (userMetrics != null) {
      userMetrics.trackSoftKeyEvent(keyData);
    }

    int keyMeta = 0;
    if (currentKeyboard != null) {
      // The meta mask is taken from the keyboard before the keyboard is offered the key, and is
      // then passed to the engine below.
      keyMeta = KeyboardUtil.getMetaMask(currentKeyboard);
      // Keys consumed by the keyboard or handled as action keys return early, skipping the state
      // sync and the return-to-prime check.
      if (currentKeyboard.consumeKeyData(keyData)) {
        return;
      }
    }

    if (handleActionKey(keyData)) {
      return;
    }

    // When the engine declines the key, the data of key -10009 is committed as text, and any other
    // key is passed to the delegate through sendKeyData.
    if (!getIme().handle(keyData, keyMeta)) {
      // Commits the key's text directly when the IME did not handle the commit key.
      if (keyData.keyCode == -10009) {
        delegate.commitText((CharSequence) keyData.data);
      } else {
        delegate.sendKeyData(keyData);
      }
    } else if (userMetrics != null) {
      userMetrics.trackStartComposing();
    }

    syncStateWithKeyboard();

    Object returnState = keyData.data;
    // A non-prime keyboard can ask to go back to prime after each key it did not consume.
    if (currentKeyboardType != KeyboardGroupDef$KeyboardType.PRIME
        && currentKeyboard.returnToPrime(keyData)) {
      switchToKeyboardType(KeyboardGroupDef$KeyboardType.PRIME);
    }
  }

  /**
   * Returns the enabled input bundles grouped by language.
   */
  @Override
  public Map getEnabledInputBundlesByLanguage() {
    return delegate.getEnabledInputBundlesByLanguage();
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return delegate.getLastActiveInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return delegate.getPreviousInputBundle();
  }

  @Override
  public void switchToPreviousInputBundle() {
    delegate.switchToPreviousInputBundle();
  }

  @Override
  public void hideKeyboard() {
    delegate.hideKeyboard();
  }

  /**
   * Returns {@code true} if the candidates should be shown with ordinals.
   */
  @Override
  public boolean shouldShowCandidatesOrdinal() {
    return imeDef.showCandidateOrdinal;
  }

  /**
   * Replaces the current composing string (the one to be corrected) with the given string.
   */
  @Override
  public void setComposingText(CharSequence text) {
    // Ignored unless ACTIVE; null is treated as empty text, which ends composing.
    if (activationState != ActivationState.ACTIVE) {
      return;
    }

    if (text == null) {
      text = "";  // don't allow null
    }
    boolean newComposing = !TextUtils.isEmpty(text);
    // The editor gets the text when the definition asks for inline composing, when there is no
    // keyboard, or when the keyboard declines it. Otherwise the keyboard shows the text and the
    // editor holds no composing text.
    if (imeDef.inlineComposing || currentKeyboard == null || !currentKeyboard.setComposingText(text)) {
      // Skips repeated empty updates: with composing false and empty text nothing is sent, but the
      // first empty text after composing clears the editor's composing text.
      if (composing || newComposing) {
        composing = newComposing;
        delegate.setComposingText(text);
      }
    } else {
      composing = false;
    }

    if (currentKeyboard != null) {
      // The keyboard's state 2048 tracks whether the text is non-empty, whichever side shows it.
      currentKeyboard.changeState(2048, newComposing);
    }
  }

  @Override
  public void textCandidatesUpdated(boolean appendingLast) {
    // Candidate updates reach the keyboard only while ACTIVE and only when a keyboard is present.
    if (activationState == ActivationState.ACTIVE && currentKeyboard != null) {
      currentKeyboard.textCandidatesUpdated(appendingLast);
    }
  }

  @Override
  public void appendTextCandidates(List candidates, Candidate composingStringRemedy,
      boolean complete) {
    if (activationState == ActivationState.ACTIVE && currentKeyboard != null) {
      currentKeyboard.appendTextCandidates(candidates, composingStringRemedy, complete);
    }
  }

  @Override
  public void setReadingTextCandidates(List candidates) {
    if (activationState == ActivationState.ACTIVE && currentKeyboard != null) {
      currentKeyboard.setReadingTextCandidates(candidates);
    }
  }

  @Override
  public void commitText(CharSequence commitText) {
    if (activationState == ActivationState.ACTIVE) {
      delegate.commitText(commitText);
    }
  }

  @Override
  public void replaceText(int from, int to, CharSequence text) {
    if (activationState == ActivationState.ACTIVE) {
      delegate.replaceText(from, to, text);
    }
  }

  @Override
  public CharSequence getTextBeforeCursor(int n, int flags) {
    // Returns null rather than empty text while not ACTIVE, so callers must handle null.
    return activationState == ActivationState.ACTIVE ? delegate.getTextBeforeCursor(n, flags)
        : null;
  }

  @Override
  public CharSequence getTextAfterCursor(int n, int flags) {
    return activationState == ActivationState.ACTIVE ? delegate.getTextAfterCursor(n, flags) : null;
  }

  @Override
  public IUserMetrics getUserMetrics() {
    return userMetrics;
  }

  @Override
  public ViewGroup getRootView() {
    return delegate.getRootView();
  }

  private void refreshKeyboardState() {
    // Recording the live bits first makes the following sync see no change, so it applies
    // auto-capitalization now instead of only re-recording.
    keyboardStateFlags = getKeyboardStateFlags();
    syncStateWithKeyboard();
  }

  private void syncStateWithKeyboard() {
    // Only the low two state bits are compared.
    final int flags = getKeyboardStateFlags();
    // With no keyboard, or when those bits changed since the last record (for example because the
    // keyboard itself changed them), this call only records the new bits.
    if (currentKeyboard == null || flags != keyboardStateFlags) {
      // Fully lock or unlock, and don't update auto-capital until the next
      // state is set.
      keyboardStateFlags = flags;
      return;
    }

    // With both low bits set, the state is left as the keyboard has it.
    if (flags == 3) {
      return;
    } else if (autoCapitalize && currentKeyboard.isStateSupported(1)
        && imeDef.autoCapital) {
      // Turns state 1 on when getCursorCapsMode is non-zero and off when it is zero.
      currentKeyboard.changeState(1,
          delegate.getCursorCapsMode() != 0);
    } else if (keyboardStateFlags == 1) {
      // Releases the capital state.
      currentKeyboard.changeState(1, false);
    }
    // Re-read after any change, so the next sync compares against the state just set.
    keyboardStateFlags = getKeyboardStateFlags();
  }

  private int getKeyboardStateFlags() {
    // Zero when there is no keyboard, so a missing keyboard reads as no state bits.
    return currentKeyboard != null ?
        (currentKeyboard.getState() & 3)
        : 0;
  }
}

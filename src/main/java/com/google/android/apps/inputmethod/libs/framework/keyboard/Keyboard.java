/*
 * Manages a soft keyboard's state bit word and the per-section keyboard views that display it.
 * initialize and onActivate build the word from the editor's EditorInfo, device settings and saved
 * persistent bits. setStates pushes each change to the created KeyboardViewHelper objects and
 * reports it to the IKeyboardDelegate. View helpers are created lazily, one slot per
 * Layout2.SectionType ordinal, and their MotionEventDispatcher handlers are activated on
 * activation or view switch and deactivated on deactivation. consumeEvent handles state, lock,
 * toast and sub-category actions itself, records eligible short-text keys as recent keys, and
 * passes the rest to the superclass.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.provider.Settings;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;
import java.util.Locale;

import unnamed.ActionCodes;
import unnamed.GestureType;
import unnamed.Candidate;
import unnamed.EditorInfoUtils;
import unnamed.Environment;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardState;
import unnamed.KeyboardStateUtils;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.UserUnlockedChecker;
import unnamed.Action;
import unnamed.SoftKeyProperties;
import unnamed.KeyboardOptions;
import unnamed.ActionsMode;
import unnamed.SoftKeyActionDefs;
import unnamed.Layout2;
import unnamed.AccessibilityAnnouncer;
import unnamed.KeyboardDelegateForwarder;
import unnamed.DefaultKeyboardDelegate;
import unnamed.MotionEventDispatcher;
import unnamed.LanguageTag;
import unnamed.Logger;
import unnamed.ComponentSettings;
import unnamed.Keyboard2;

/**
 * Subclasses can change the initial view id, the show rule and the view-created and discarded
 * hooks, while setStates itself is final.
 */
public class Keyboard extends AbstractKeyboard {

    /**
     * True between onActivate and onDeactivate or close. While false, setStates does not push
     * states to the view helpers and maybeShowKeyboardView does nothing.
     */
    public boolean active;

    public AccessibilityAnnouncer mAccessibilityUtils;


    public EditorInfo mEditorInfo;

    public RecentKeyDataManager mRecentKeyDataManager;

    /**
     * Last state word reported through onKeyboardStateChanged. setStates compares against it so
     * the delegate hears each distinct value once, and onDeactivate zeroes it so the next
     * activation reports again from zero.
     */
    public long mNotifiedStates;

    /**
     * Current state bit word; every change goes through setStates.
     */
    public long mStates;

    /**
     * Set by beginBatchChangeState. While true, setStates still records and reports states but
     * skips updating the view helpers until endBatchChangeState.
     */
    public boolean mBatchingStateChange;

    /**
     * One helper per section, indexed by SectionType ordinal. A slot stays null when the keyboard
     * definition has no layout for that section.
     */
    public final KeyboardViewHelper[] keyboardViewHelpers = new KeyboardViewHelper[Layout2.SectionType.values().length];

    /**
     * Marks a slot as already loaded, even when the loaded helper is null, so
     * getKeyboardViewHelper does not retry creation; close clears it.
     */
    public final boolean[] keyboardViewHelperCreated = new boolean[Layout2.SectionType.values().length];
    /**
     * Delegate for the active views built by getKeyboardViewHelper and setCurrentKeyboardView.
     */
    public final KeyboardViewHelper.Delegate keyboardViewDelegate = new KeyboardDelegateForwarder(this);
    /**
     * Delegate only for the temporary helper that getDefaultKeyboardView builds.
     */
    public final KeyboardViewHelper.Delegate defaultViewDelegate = new DefaultKeyboardDelegate(this);

    @Override
    public void initialize(Context context, IKeyboardDelegate delegate, KeyboardOptions options, SoftKeyProperties keyboardDef, Keyboard2 keyboardType) {
        super.initialize(context, delegate, options, keyboardDef, keyboardType);
        // States start at zero here; onActivate later ORs its initial states into whatever has
        // been set since.
        this.mStates = 0L;
        this.mNotifiedStates = 0L;
        // The recent-key manager exists only when recent keys are enabled, so consumeEvent checks
        // it for null before recording.
        if (options.recentKeyMode != ActionsMode.NONE_ACTIONS) {
            this.mRecentKeyDataManager = RecentKeyDataManager.getInstance(this.mContext, this.mKeyboardDef.type);
        }
        this.mAccessibilityUtils = AccessibilityAnnouncer.getInstance(this.mContext);
    }

    @Override
    public void close() {
        super.close();
        // Releases every helper and resets its created flag, so the next load rebuilds the view
        // from the layout.
        for (int i = 0; i < this.keyboardViewHelpers.length; i++) {
            if (this.keyboardViewHelpers[i] != null) {
                this.keyboardViewHelpers[i].release();
                this.keyboardViewHelpers[i] = null;
            }
            this.keyboardViewHelperCreated[i] = false;
        }
        this.active = false;
        this.mEditorInfo = null;
    }

    @Override
    public View getActiveKeyboardView(Layout2.SectionType sectionType) {
        // Loads the section's helper on first use; a section without a layout yields null here.
        KeyboardViewHelper helper = getKeyboardViewHelper(sectionType, true);
        if (helper != null) {
            return helper.getView(this.mIKeyboardDelegate.getKeyboardViewParent(sectionType));
        }
        return null;
    }

    @Override
    public final View getDefaultKeyboardView(Layout2.SectionType section) {
        KeyboardViewHelper helper = getKeyboardViewHelper(section, true);
        // When the active view already uses the default layout, or there is no helper, the active
        // view is reused instead of building a second one.
        if (helper == null || helper.layout.identifier == R.id.default_keyboard_view) {
            return getActiveKeyboardView(section);
        }
        // Builds a temporary helper for the default layout with the current states applied. It is
        // released and never stored in keyboardViewHelpers.
        KeyboardViewHelper defaultHelper = createKeyboardViewHelper(this.mKeyboardDef.getLayout(section, R.id.default_keyboard_view), this.defaultViewDelegate);
        if (defaultHelper != null) {
            defaultHelper.updateStates(this.mStates);
            View view = defaultHelper.getView(this.mIKeyboardDelegate.getKeyboardViewParent(section));
            defaultHelper.release();
            return view;
        }
        return getActiveKeyboardView(section);
    }

    public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout) {
    }

    public void onKeyboardViewDiscarded(Layout2 layout) {
    }

    @Override
    public final void discardKeyboardView(Layout2.SectionType sectionType) {
        // Passes false, so nothing is loaded: a section whose helper was never created has nothing
        // to discard.
        KeyboardViewHelper helper = getKeyboardViewHelper(sectionType, false);
        if (helper != null) {
            helper.discard();
        }
    }

    @Override
    public void onKeyboardViewShown(View view) {
    }

    @Override
    public void onActivate(EditorInfo editorInfo, Object obj) {
        // active is set first so that setStates below updates the helpers and
        // maybeShowKeyboardView acts.
        this.active = true;

        this.mEditorInfo = editorInfo;
        long currentStates = getInitialStates();
        // Persistent bits come from the saved value and all other bits from the initial states.
        // Example: persistentStates 1100, saved 1010, initial 0101 gives (1010 & 1100) | (0101 &
        // 0011) = 1000 | 0001 = 1001.
        if (this.mKeyboardDef.persistentStates != 0) {
            String key = getPersistentStateKey();
            if (this.mPreferences.contains(key)) {
                long savedStates = this.mPreferences.getLong(key) & this.mKeyboardDef.persistentStates;
                currentStates = savedStates | (currentStates & (~this.mKeyboardDef.persistentStates));
            }
        }
        // ORs in states set before activation, such as through changeState, rather than replacing
        // them.
        setStates(currentStates | this.mStates);
        // Each section is asked whether to show; with the default rule this loads the section's
        // helper, so helpers exist for the loops below.
        for (Layout2.SectionType type : Layout2.SectionType.values()) {
            maybeShowKeyboardView(type);
        }
        // Announces the keyboard label, or an empty string when getKeyboardLabel gives null or
        // empty.
        if (this.mAccessibilityUtils.accessibilityEnabled && isImportantForAccessibility()) {
            this.mAccessibilityUtils.announce(getContentDescriptionForShowing(), 1, 0);
        }
        // Activate the motion event handlers of every created keyboard view.
        for (KeyboardViewHelper helper : this.keyboardViewHelpers) {
            if (helper != null) {
                // Registers a preference listener for each handler definition that has a
                // preference key, then updates each handler's state from the preferences and
                // activates it. The first handler that accepts the stored initial event takes over
                // the touch sequence. The event is then recycled, so at most one handler receives
                // it.
                MotionEventDispatcher dispatcher = helper.dispatcher;
                Preferences preferences = Preferences.getInstance(dispatcher.context);
                for (int i = 0; i < dispatcher.handlerDefsInstance.length; i++) {
                    if (dispatcher.handlerDefsInstance[i].preferenceKey != null) {
                        preferences.registerListener(dispatcher.preferenceListener, dispatcher.handlerDefsInstance[i].preferenceKey);
                    }
                }
                for (int i = 0; i < dispatcher.handlers.length; i++) {
                    dispatcher.updateHandlerState(preferences, i, false);
                    IMotionEventHandler handler = dispatcher.getHandler(i);
                    if (handler != null) {
                        handler.activate();
                        if (dispatcher.activeHandler == null && dispatcher.initialEvent != null
                                && handler.acceptInitialEvent(dispatcher.initialEvent)) {
                            dispatcher.touchSequenceActive = true;
                            dispatcher.activeHandler = handler;
                            handler.setInitialMotionEvent(dispatcher.initialEvent);
                        }
                    }
                }
                dispatcher.recycleInitialEvent();
                dispatcher.active = true;
            }
        }
        // Editor info is passed in a second pass, after every dispatcher has been activated.
        for (KeyboardViewHelper helper : this.keyboardViewHelpers) {
            if (helper != null) {
                passEditorInfo(helper.dispatcher);
            }
        }
    }

    /**
     * Pushes mEditorInfo to every non-null handler unless the dispatcher already holds an equal
     * one. When both are null, the push happens again on each call.
     */
    private void passEditorInfo(MotionEventDispatcher dispatcher) {
        EditorInfo currentEditorInfo = this.mEditorInfo;
        if (dispatcher.editorInfo == null || !dispatcher.editorInfo.equals(currentEditorInfo)) {
            for (IMotionEventHandler handler : dispatcher.handlers) {
                if (handler != null) {
                    handler.setEditorInfo(currentEditorInfo);
                }
            }
            dispatcher.editorInfo = currentEditorInfo;
        }
    }

    /**
     * Gives an empty string rather than null when no label is known.
     */
    public String getContentDescriptionForShowing() {
        String keyboardLabel = getKeyboardLabel();
        return TextUtils.isEmpty(keyboardLabel) ? "" : this.mContext.getString(R.string.showing_keyboard, new Object[]{keyboardLabel});
    }

    public String getContentDescriptionForHiding() {
        String keyboardLabel = getKeyboardLabel();
        return TextUtils.isEmpty(keyboardLabel) ? "" : this.mContext.getString(R.string.keyboard_hidden, new Object[]{keyboardLabel});
    }

    /**
     * Matches the keyboard type against fixed types. The primary keyboard uses the IME
     * definition's label, which is null without a definition, and any unlisted type also returns
     * null.
     */
    public String getKeyboardLabel() {
        String soleDescription = null;
        if (Keyboard2.PRIMARY.equals(this.mKeyboardType)) {
            if (this.mImeDef != null) {
                soleDescription = this.mImeDef.getLabel(this.mContext);
            }
        } else if (Keyboard2.create("digit").equals(this.mKeyboardType)) {
            soleDescription = this.mContext.getString(R.string.digit_keyboard_label);
        } else if (Keyboard2.create("symbol").equals(this.mKeyboardType)) {
            soleDescription = this.mContext.getString(R.string.symbol_keyboard_label);
        } else if (Keyboard2.create("smiley").equals(this.mKeyboardType)) {
            soleDescription = this.mContext.getString(R.string.smiley_keyboard_label);
        } else if (Keyboard2.create("emoticon").equals(this.mKeyboardType)) {
            soleDescription = this.mContext.getString(R.string.emoticon_keyboard_label);
        } else if (Keyboard2.create("english_qwerty").equals(this.mKeyboardType)) {
            soleDescription = this.mContext.getString(R.string.english_qwerty_ime_label);
        }
        return soleDescription;
    }

    @Override
    public void onDeactivate() {
        if (this.active) {
            this.active = false;
            // Closes any open batch. Because active is already false, the setStates it triggers
            // only reports and does not update helpers.
            endBatchChangeState();
            textCandidatesUpdated(false);
            setReadingTextCandidates(null);
            // Only the persistent bits are saved, under the key from getPersistentStateKey that
            // onActivate reads back.
            if (this.mKeyboardDef.persistentStates != 0) {
                this.mPreferences.putLong(getPersistentStateKey(), this.mKeyboardDef.persistentStates & this.mStates);
            }
            // Keeps only the bits listed in resetStates and clears every other bit. The delegate
            // is told of the change, but helpers are not updated since active is false.
            setStates(this.mStates & this.mKeyboardDef.resetStates);
            // Zeroed so the next activation reports its states as a change from zero.
            this.mNotifiedStates = 0L;
            // Deactivates every dispatcher, then saves pending recent keys.
            for (KeyboardViewHelper helper : this.keyboardViewHelpers) {
                if (helper != null) {
                    helper.dispatcher.deactivate();
                }
            }
            if (this.mRecentKeyDataManager != null) {
                this.mRecentKeyDataManager.save();
            }
            if (this.mAccessibilityUtils.accessibilityEnabled && isImportantForAccessibility()) {
                this.mAccessibilityUtils.announce(getContentDescriptionForHiding());
            }
        }
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public final long getStates() {
        return this.mStates;
    }

    @Override
    public final void beginBatchChangeState() {
        this.mBatchingStateChange = true;
    }

    @Override
    public final void endBatchChangeState() {
        // Does nothing unless a batch is open; otherwise re-runs setStates so the helpers receive
        // the states changed during the batch.
        if (this.mBatchingStateChange) {
            this.mBatchingStateChange = false;
            setStates(this.mStates);
        }
    }

    @Override
    public final void changeState(long states, boolean enabled) {
        // Example: with mStates 0110 and states 0010, enabled gives 0110 and disabled gives 0100.
        setStates(enabled ? states | this.mStates : this.mStates & (~states));
    }

    @Override
    public boolean isStateSupported(long states) {
        // True only when one helper's state mask covers every requested bit. Bits split across two
        // helpers, or having no helpers at all, give false.
        for (KeyboardViewHelper keyboardViewHelper : this.keyboardViewHelpers) {
            if (keyboardViewHelper != null && (keyboardViewHelper.stateMask & states) == states) {
                return true;
            }
        }
        return false;
    }

    protected boolean shouldRememberKeyData(KeyData data) {
        // Only short-text keys whose data is a String are recorded as recent keys; subclasses can
        // widen this.
        return data.keyCode == ActionCodes.SHORT_TEXT && (data.data instanceof String);
    }

    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        boolean ret = false;
        // For up events, only a delete key with event type 6 is replaced: a DELETE_FINISH event
        // with the same meta keys is dispatched to the delegate and the event is consumed. Every
        // other up event goes to the superclass.
        if (event.action == GestureType.UP) {
            boolean replaced;
            if (event.eventType == 6 && event.keyData[0].keyCode == KeyEvent.KEYCODE_DEL) {
                KeyData keyData = new KeyData(ActionCodes.DELETE_FINISH, null, null);
                PooledKeyEvent e = PooledKeyEvent.obtain(keyData);
                e.eventType = 1;
                e.action = GestureType.UP;
                e.metaKeyMask = event.metaKeyMask;
                this.mIKeyboardDelegate.dispatchSoftKeyEvent(e);
                replaced = true;
            } else {
                replaced = false;
            }
            if (replaced) {
                return true;
            }
            return super.consumeEvent(event);
        }
        KeyData data = event.getKey();
        // A non-up event with no key is not consumed.
        if (data == null) {
            return false;
        }
        // oldStates starts as the current word and is edited by the cases below. setStates applies
        // it after the switch, so other key codes leave the states unchanged.
        long oldStates = this.mStates;
        switch (data.keyCode) {
            case ActionCodes.SHOW_TOAST_SHORT_TIME:
                String msg = (String) data.data;
                if (TextUtils.isEmpty(msg)) {
                    Logger.warn("toastMessage should NOT be empty.");
                    // An empty or null message still shows an empty toast.
                    msg = "";
                }
                Toast.makeText(this.mContext, msg, Toast.LENGTH_SHORT).show();
                ret = true;
                break;
            case ActionCodes.KEYBOARD_STATE_OFF:
                // parseState turns the state name carried in the key data into a bit mask; OFF
                // clears those bits and ON sets them.
                oldStates &= ~KeyboardState.parseState((String) data.data);
                ret = true;
                break;
            case ActionCodes.KEYBOARD_STATE_ON:
                oldStates |= KeyboardState.parseState((String) data.data);
                ret = true;
                break;
            case ActionCodes.UNLOCK_KEYBOARD:
                // Unlock and lock change only the STATE_LOCK_KEYBOARD bit.
                oldStates &= ~KeyboardState.STATE_LOCK_KEYBOARD;
                ret = true;
                break;
            case ActionCodes.LOCK_KEYBOARD:
                oldStates |= KeyboardState.STATE_LOCK_KEYBOARD;
                ret = true;
                break;
        }
        // Runs for every key. When the word is unchanged, the delegate is not notified, because
        // mNotifiedStates already matches.
        setStates(oldStates);
        // A key is recorded only when a recent-key manager exists, shouldRememberKeyData accepts
        // it, and its soft key definition has action definitions.
        if (!(this.mRecentKeyDataManager == null || !shouldRememberKeyData(data) || event.softKeyDef == null || event.softKeyDef.actionDefs == null)) {
            RecentKeyDataManager recentKeyDataManager = this.mRecentKeyDataManager;
            ActionsMode recentKeyMode = this.mKeyboardDef.recentKeyMode;
            Action[] actions = event.softKeyDef.actionDefs;
            // Recording also needs a recent-key mode other than NONE and the incognito preference
            // being off.
            if (recentKeyMode != ActionsMode.NONE_ACTIONS && data.data instanceof String
                    && !recentKeyDataManager.preferences.getBoolean(R.string.pref_key_enable_incognito_mode, false)) {
                SoftKeyActionDefs entry = new SoftKeyActionDefs(recentKeyMode, data, actions);
                // The entry is stored under its press value. Without one it is not stored, yet the
                // manager is still marked dirty and its listeners are notified.
                String entryKey = entry.getPressValue();
                if (entryKey != null) {
                    recentKeyDataManager.recentKeys.put(entryKey, entry);
                }
                recentKeyDataManager.dirty = true;
                for (RecentKeyDataManager.OnRecentKeyDataChangedListener listener : recentKeyDataManager.listeners) {
                    listener.onKeyDataChanged();
                }
            }
        }
        if (data.keyCode == ActionCodes.SWITCH_SUB_CATEGORY) {
            // This replaces every sub-category bit with the parsed ones. The switch is the
            // keyboard's own, so the event is consumed (its data is a state name, not text).
            setSubcategoryState(getStates(), KeyboardState.parseState((String) data.data));
            ret = true;
        }
        // Key codes not handled above fall through to the superclass.
        return ret ? true : super.consumeEvent(event);
    }

    /**
     * This keyboard handles no composing text or candidates: the methods below return false or do
     * nothing unless a subclass overrides them.
     */
    @Override
    public boolean returnToPrime(KeyData keyData) {
        return false;
    }

    @Override
    public boolean setComposingText(CharSequence text) {
        return false;
    }

    @Override
    public void setReadingTextCandidates(List<Candidate> list) {
    }

    @Override
    public void appendTextCandidates(List<Candidate> list, Candidate candidate, boolean zero) {
    }

    @Override
    public void textCandidatesUpdated(boolean showAll) {
    }

    public KeyboardViewHelper getKeyboardViewHelper(Layout2.SectionType section, boolean load) {
        // Creates the helper only on the first load request for the section, using the layout id
        // from getInitialKeyboardViewId, and applies the current states to it. Later calls, and
        // calls with load false, return the stored slot, which may be null.
        if (!this.keyboardViewHelperCreated[section.ordinal()] && load) {
            KeyboardViewHelper helper = createKeyboardViewHelper(this.mKeyboardDef.getLayout(section, getInitialKeyboardViewId(section)), this.keyboardViewDelegate);
            this.keyboardViewHelpers[section.ordinal()] = helper;
            this.keyboardViewHelperCreated[section.ordinal()] = true;
            if (helper != null) {
                helper.updateStates(this.mStates);
            }
        }
        return this.keyboardViewHelpers[section.ordinal()];
    }

    protected final void setStates(long states) {
        if (this.mStates != states) {
            this.mStates = states;
        }
        // Helpers are updated only while active and not batching; the report below runs in every
        // case.
        if (!(this.mBatchingStateChange || !this.active)) {
            for (KeyboardViewHelper helper : this.keyboardViewHelpers) {
                if (helper != null) {
                    helper.updateStates(this.mStates);
                }
            }
        }
        // The delegate hears a change only when the word differs from the last reported one, and
        // receives both the old and new values.
        if (this.mNotifiedStates != this.mStates) {
            long oldStates = this.mNotifiedStates;
            this.mNotifiedStates = this.mStates;
            onKeyboardStateChanged(oldStates, this.mStates);
        }
    }

    protected void onKeyboardStateChanged(long oldStates, long newStates) {
        if (this.mIKeyboardDelegate != null) {
            this.mIKeyboardDelegate.onKeyboardStateChanged(oldStates, newStates);
        }
    }

    public final void maybeShowKeyboardView(Layout2.SectionType section) {
        if (this.active) {
            // With the default rule, a section is shown only if its layout is full width.
            this.mIKeyboardDelegate.setKeyboardViewShown(section, shouldShowKeyboardView(section));
        }
    }

    protected int getInitialKeyboardViewId(Layout2.SectionType sectionType) {
        return R.id.default_keyboard_view;
    }

    protected boolean shouldShowKeyboardView(Layout2.SectionType sectionType) {
        return shouldAlwaysShowKeyboardView(sectionType);
    }

    /**
     * Without a custom key, builds one from the upper-cased keyboard name and the field type. For
     * example, name qwerty in an email field gives QWERTY_EMAIL_PERSISTENT_STATE. Email is checked
     * before URI and every other field is NORMAL, so each kind of field keeps its own saved
     * states.
     */
    private final String getPersistentStateKey() {
        if (TextUtils.isEmpty(this.mKeyboardDef.customPersistentStateKey)) {
            String typeName = "NORMAL";
            if (EditorInfoUtils.isEmailField(this.mEditorInfo)) {
                typeName = "EMAIL";
            } else if (EditorInfoUtils.isUriField(this.mEditorInfo)) {
                typeName = "URI";
            }
            String kb_name = this.mKeyboardDef.name.toUpperCase(Locale.US);
            // The 18 extra characters are the two literal parts, _ and _PERSISTENT_STATE; the
            // capacity is only a sizing hint.
            StringBuilder str = new StringBuilder(String.valueOf(kb_name).length() + 18 + String.valueOf(typeName).length());
            return str.append(kb_name).append("_").append(typeName).append("_PERSISTENT_STATE").toString();
        }
        return this.mKeyboardDef.customPersistentStateKey;
    }

    @Override
    protected long getInitialStates() {
        // Starts from the superclass states and adds flags derived from the editor, device
        // settings and the delegate.
        long states = super.getInitialStates();
        if (!KeyboardStateUtils.shouldUseVoiceInput(this.mContext, this.mEditorInfo)) {
            states |= KeyboardState.STATE_NO_MICROPHONE;
        }
        // One fixed flag is set when suggestions are disabled for the editor, the device is not
        // provisioned, the user is still locked, or the keyguard is locked.
        if (EditorInfoUtils.isSuggestionsDisabled(this.mContext, this.mEditorInfo) || Settings.Global.getInt(this.mContext.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 0 || !UserUnlockedChecker.INSTANCE.isUserUnlocked(this.mContext) || Environment.isKeyguardLocked(this.mContext)) {
            states |= 562949953421312L;
        }
        if (KeyboardStateUtils.isEnglishKeyboardHidden(this.mContext)) {
            states |= KeyboardState.STATE_NO_ENGLISH_KEYBOARD;
        }
        // The current entry's language state is added only when the editor does not report its
        // language as unspecified.
        if (!EditorInfoUtils.isLanguageUnspecified(this.mEditorInfo)) {
            states |= this.mIKeyboardDelegate.getCurrentInputMethodEntryLanguageState();
        }
        // Another fixed flag marks that the IME definition's key-code spec differs from the
        // current entry's IME language tag.
        if (this.mImeDef != null && !this.mImeDef.keyCodeSpec.equals(getImeLanguageTagFromEntry())) {
            states |= 70368744177664L;
        }
        // For input that is not suppressed, one flag follows auto-correct being enabled and
        // another follows the editor having a navigation action.
        if (!EditorInfoUtils.isSuppressedInput(this.mContext, this.mEditorInfo)) {
            if (!EditorInfoUtils.isAutoCorrectDisabled(this.mEditorInfo)) {
                states |= 36028797018963968L;
            }
            if (EditorInfoUtils.hasNavigationAction(this.mEditorInfo)) {
                states |= 281474976710656L;
                if (KeyboardStateUtils.shouldShowEmojiSwitchKey(this.mContext)) {
                    // The emoji switch bit can only be set when the editor has a
                    // navigation action and input is not suppressed.
                    states |= KeyboardState.STATE_SHOW_EMOJI_SWITCH_KEY;
                }
            }
        }

        // The language switch key state is set only when the delegate asks for a globe key and the
        // emoji switch key is not set, so at most one of the two switch keys is requested.
        if (this.mIKeyboardDelegate.shouldShowGlobeKey() && (KeyboardState.STATE_SHOW_EMOJI_SWITCH_KEY & states) == 0) {
            states |= KeyboardState.STATE_SHOW_LANGUAGE_SWITCH_KEY;
        }
        // The remaining flags need an editor. With mEditorInfo null, none of them is set, not even
        // an IME action state.
        if (this.mEditorInfo != null) {
            if (EditorInfoUtils.isTextClass(this.mEditorInfo)) {
                switch (EditorInfoUtils.getVariation(this.mEditorInfo)) {
                    case InputType.TYPE_TEXT_VARIATION_URI:
                        states |= KeyboardState.STATE_INPUT_TYPE_URI;
                        break;
                    case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                    // Plain and web email addresses both map to the email address state.
                    case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                        states |= KeyboardState.STATE_INPUT_TYPE_EMAIL_ADDRESS;
                        break;
                    case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                        states |= KeyboardState.STATE_INPUT_TYPE_SHORT_MESSAGE;
                        break;
                }
            }
            if (EditorInfoUtils.isAutoCapEnabled(this.mEditorInfo)) {
                states |= 65536;
            }
            if (EditorInfoUtils.isDateTimeClass(this.mEditorInfo)) {
                int variation = EditorInfoUtils.getVariation(this.mEditorInfo);
                if (variation == InputType.TYPE_DATETIME_VARIATION_DATE) {
                    states |= KeyboardState.STATE_INPUT_TYPE_DATE;
                } else if (variation == InputType.TYPE_DATETIME_VARIATION_TIME) {
                    states |= KeyboardState.STATE_INPUT_TYPE_TIME;
                }
            }
            // Any action outside the six handled ones, and the case of no action at all, becomes
            // STATE_IME_ACTION_NONE.
            if (EditorInfoUtils.hasImeAction(this.mEditorInfo)) {
                switch (EditorInfoUtils.getImeAction(this.mEditorInfo)) {
                    case EditorInfo.IME_ACTION_GO:
                        states |= KeyboardState.STATE_IME_ACTION_GO;
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        states |= KeyboardState.STATE_IME_ACTION_SEARCH;
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        states |= KeyboardState.STATE_IME_ACTION_SEND;
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        states |= KeyboardState.STATE_IME_ACTION_NEXT;
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        states |= KeyboardState.STATE_IME_ACTION_DONE;
                        break;
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        states |= KeyboardState.STATE_IME_ACTION_PREVIOUS;
                        break;
                    default:
                        states |= KeyboardState.STATE_IME_ACTION_NONE;
                        break;
                }

            } else {
                states |= KeyboardState.STATE_IME_ACTION_NONE;
            }

            // Further fixed flags follow the no-learning and multi-line options of the editor.
            if (EditorInfoUtils.isNoLearning(this.mEditorInfo)) {
                states |= 131072;
            }
            if (EditorInfoUtils.isMultiLine(this.mEditorInfo)) {
                states |= 262144;
            }
            if (this.mIKeyboardDelegate.isFullscreenMode()) {
                states |= KeyboardState.STATE_FULL_SCREEN_MODE;
            }

            if (this.mAccessibilityUtils.accessibilityEnabled) {
                states |= KeyboardState.STATE_ACCESSIBILITY;
            }
            if (EditorInfoUtils.isPrivateImeOptions(this.mEditorInfo)) {
                states |= 4503599627370496L;
            }
        }
        return states;
    }

    protected final Locale getResourceLocale() {
        LanguageTag tag = getLanguageTag();
        // Falls back to the default locale when there is no current entry or the entry has no
        // language tag.
        return tag != null ? tag.toLocale() : Locale.getDefault();
    }

    protected final LanguageTag getLanguageTag() {
        IInputMethodEntry currentEntry = this.mIKeyboardDelegate.getCurrentInputMethodEntry();
        return currentEntry != null ? currentEntry.getLanguageTag() : null;
    }

    protected final LanguageTag getImeLanguageTagFromEntry() {
        IInputMethodEntry currentEntry = this.mIKeyboardDelegate.getCurrentInputMethodEntry();
        return currentEntry != null ? currentEntry.getImeLanguageTag() : null;
    }

    public final String getInputMethodEntryDisplayName() {
        IInputMethodEntry currentEntry = this.mIKeyboardDelegate.getCurrentInputMethodEntry();
        // Null when the delegate has no current entry.
        return currentEntry != null ? currentEntry.getDisplayName(0) : null;
    }

    public final void setCurrentKeyboardView(Layout2.SectionType sectionType, int id) {
        KeyboardViewHelper savedKeyboardViewHelper = getKeyboardViewHelper(sectionType, false);
        // Passes false, so nothing is loaded. A section with no helper yet is built with the
        // requested id, and one already showing that id is left as is.
        if (savedKeyboardViewHelper == null || savedKeyboardViewHelper.layout.identifier != id) {
            KeyboardViewHelper keyboardViewHelper;
            // The old dispatcher is deactivated only if the keyboard is active, and the old helper
            // is released before the replacement is built.
            if (savedKeyboardViewHelper != null) {
                if (this.active) {
                    savedKeyboardViewHelper.dispatcher.deactivate();
                }
                savedKeyboardViewHelper.release();
            }
            // The new helper is stored and marked created even when the layout is missing and the
            // helper is null.
            keyboardViewHelper = createKeyboardViewHelper(this.mKeyboardDef.getLayout(sectionType, id), this.keyboardViewDelegate);
            this.keyboardViewHelpers[sectionType.ordinal()] = keyboardViewHelper;
            this.keyboardViewHelperCreated[sectionType.ordinal()] = true;
            // When active, the new dispatcher's handlers are activated the same way onActivate
            // does and editor info is passed. The delegate is then told the section's view
            // changed, even when no helper could be built.
            if (this.active) {
                if (keyboardViewHelper != null) {
                    // Activate the motion event handlers of the new keyboard view.
                    MotionEventDispatcher dispatcher = keyboardViewHelper.dispatcher;
                    Preferences preferences = Preferences.getInstance(dispatcher.context);
                    for (int i = 0; i < dispatcher.handlerDefsInstance.length; i++) {
                        if (dispatcher.handlerDefsInstance[i].preferenceKey != null) {
                            preferences.registerListener(dispatcher.preferenceListener, dispatcher.handlerDefsInstance[i].preferenceKey);
                        }
                    }
                    for (int i = 0; i < dispatcher.handlers.length; i++) {
                        dispatcher.updateHandlerState(preferences, i, false);
                        IMotionEventHandler handler = dispatcher.getHandler(i);
                        if (handler != null) {
                            handler.activate();
                            if (dispatcher.activeHandler == null && dispatcher.initialEvent != null
                                    && handler.acceptInitialEvent(dispatcher.initialEvent)) {
                                dispatcher.touchSequenceActive = true;
                                dispatcher.activeHandler = handler;
                                handler.setInitialMotionEvent(dispatcher.initialEvent);
                            }
                        }
                    }
                    dispatcher.recycleInitialEvent();
                    dispatcher.active = true;
                    passEditorInfo(dispatcher);
                }
                this.mIKeyboardDelegate.onKeyboardViewChanged(sectionType);
            }
            // States are applied whether or not the keyboard is active.
            if (keyboardViewHelper != null) {
                keyboardViewHelper.updateStates(this.mStates);
            }
        }
    }

    @Override
    public boolean shouldAlwaysShowKeyboardView(Layout2.SectionType section) {
        // Loads the helper if needed; a missing layout means the view is not shown.
        KeyboardViewHelper helper = getKeyboardViewHelper(section, true);
        return helper != null && helper.layout.isFullWidth;
    }

    public boolean isInDemoMode() {
        return this.mIKeyboardDelegate.isInTutorial();
    }

    private KeyboardViewHelper createKeyboardViewHelper(Layout2 layout, KeyboardViewHelper.Delegate delegate) {
        // A missing layout gives a null helper, which callers store as is.
        if (layout == null) {
            return null;
        }
        return new KeyboardViewHelper(this.mContext, delegate, layout, new MotionEventDispatcher(this.mContext, this.mIKeyboardDelegate, this.mKeyboardDef, layout, this));
    }

    public final void setSubcategoryState(long oldStates, long newSubCategoryState) {
        // Clears every sub-category bit from oldStates, then ORs in the new value without masking
        // it. Example with sub-category mask 1100: oldStates 0111 and new value 1000 give 0011 |
        // 1000 = 1011.
        setStates((oldStates & (~KeyboardState.STATE_ALL_SUB_CATEGORY)) | newSubCategoryState);
    }

    public int getLayoutDirection() {
        // Uses the layout direction of the IME definition's key-code spec, or the default language
        // tag's when there is no definition.
        return this.mImeDef != null ? this.mImeDef.keyCodeSpec.getLayoutDirection() : LanguageTag.DEFAULT.getLayoutDirection();
    }
}

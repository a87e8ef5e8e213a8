/*
 * Keyboard that owns a DualCandidatesViewController and acts as its delegate. Lifecycle events
 * (view created or discarded, activate, deactivate, state change, key events, candidate updates)
 * go to the controller. Candidate requests, soft key events and selections coming back from it go
 * to the keyboard delegate. A composing text popup is anchored to the header or floating
 * candidates view and released when that view is discarded. An input area found in the body or
 * floating candidates view forces the body to show. initialize must run first, since every other
 * method dereferences candidatesViewController.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.Candidate;
import unnamed.DualCandidatesViewController;
import unnamed.ComposingTextPopup;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.KeyboardStateUtils;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/**
 * Keyboard that hosts a candidates view controller and a composing text popup.
 */
public class PrimeKeyboard extends Keyboard implements ICandidatesViewController.Delegate {

    /**
     * Created in initialize and never replaced, so setReadingTextCandidates can cast it to
     * DualCandidatesViewController.
     */
    public ICandidatesViewController candidatesViewController;

    /**
     * Stays null until a BODY or FLOATING_CANDIDATES view holding R.id.input_area is created;
     * while non-null the BODY section is always shown.
     */
    public View inputArea;

    /**
     * Null when the IME definition disables the popup, before any HEADER or FLOATING_CANDIDATES
     * view exists, and after such a view is discarded.
     */
    public ComposingTextPopup popupController;

    @Override
    public void initialize(Context context, IKeyboardDelegate delegate,
            KeyboardOptions keyboardOptions, SoftKeyProperties softKeyProperties,
            Keyboard2 keyboardId) {
        super.initialize(context, delegate, keyboardOptions, softKeyProperties, keyboardId);

        // The controller must exist before any view callback, because onKeyboardViewCreated
        // forwards to it unconditionally.
        candidatesViewController = new DualCandidatesViewController();
        candidatesViewController.setDelegate(this);
        candidatesViewController.initialize(context, keyboardOptions, softKeyProperties);
    }

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView keyboardView, Layout2 layout) {
        super.onKeyboardViewCreated(keyboardView, layout);
        // A FLOATING_CANDIDATES view gets both treatments, since it carries the popup anchor as
        // well as the input area.
        if (layout.type == Layout2.SectionType.HEADER) {
            attachPopupController(keyboardView);
        } else if (layout.type == Layout2.SectionType.BODY) {
            findInputArea(keyboardView);
        } else if (layout.type == Layout2.SectionType.FLOATING_CANDIDATES) {
            attachPopupController(keyboardView);
            findInputArea(keyboardView);
        }
        // Forwarded for every section type, including those handled above.
        candidatesViewController.onKeyboardViewCreated(keyboardView, layout);
    }

    /**
     * Attach {@link #popupController} to given {@code keyboardView}.
     *
     * @param keyboardView View to decorate.
     */
    private final void attachPopupController(View keyboardView) {
        // Show composing text popup unless the IME definition disables it.
        if (!mImeDef.composingTextPopupDisabled && popupController == null) {
            // The null check above keeps one popup: if both HEADER and FLOATING_CANDIDATES views
            // are created, the first one becomes the anchor.
            popupController = new ComposingTextPopup(mContext, mIKeyboardDelegate
                    .getPopupViewManager());
            popupController.setAnchor(keyboardView);
        }
    }

    /**
     * Find UI element corresponding to user text input.
     *
     * @param keyboardView View containing UI element.
     */
    private final void findInputArea(View keyboardView) {
        inputArea = keyboardView.findViewById(R.id.input_area);
    }

    @Override
    public void onActivate(EditorInfo editorInfo, Object savedState) {
        super.onActivate(editorInfo, savedState);

        candidatesViewController.onActivate();
    }

    @Override
    public void onDeactivate() {
        // The popup is only dismissed here, not released, so the same instance shows again after
        // the next activation.
        if (popupController != null) {
            popupController.dismiss();
        }
        candidatesViewController.onDeactivate();
        super.onDeactivate();
    }

    @Override
    public void onKeyboardViewDiscarded(Layout2 layout) {
        super.onKeyboardViewDiscarded(layout);
        // The popup is released when either view type that can anchor it goes away, so it never
        // stays anchored to a discarded view.
        if (layout.type == Layout2.SectionType.HEADER) {
            releasePopupController();
        } else if (layout.type == Layout2.SectionType.FLOATING_CANDIDATES) {
            releasePopupController();
        }
        candidatesViewController.onKeyboardViewDiscarded(layout);
    }

    /**
     * Dismiss and release popup controller.
     */
    private final void releasePopupController() {
        if (popupController != null) {
            popupController.dismiss();
            popupController = null;
        }
    }

    @Override
    protected void onKeyboardStateChanged(long oldState, long newState) {
        super.onKeyboardStateChanged(oldState, newState);
        candidatesViewController.onKeyboardStateChanged(oldState, newState);

        // Announce state change
        int stringId = getKeyboardStateChangedContentDescriptionResId(oldState, newState);
        if (stringId != 0) {
            mAccessibilityUtils.announce(stringId);
        }
    }

    public int getKeyboardStateChangedContentDescriptionResId(long oldState, long newState) {
        int stringId = R.string.shift_disabled_mode_content_desc;
        // Only bits 0x2 and 0x40 matter, and 0x2 wins when both flipped. Old 0, new 0x2 with the
        // modifier on gives capslock_enabled; with it off, shift_disabled. Only 0x40 flipping
        // gives shift_enabled when caps lock is on, 0 when shift is on, otherwise shift_disabled.
        // Neither bit flipping gives 0.
        long changedStates = oldState ^ newState;
        if ((changedStates & 2L) == 2L) {
            if (KeyboardStateUtils.isModifierOn(newState)) {
                stringId = R.string.capslock_enabled_mode_content_desc;
            }
        } else if ((changedStates & 0x40L) == 0x40L) {
            if (KeyboardStateUtils.isCapsLockOn(newState)) {
                stringId = R.string.shift_enabled_mode_content_desc;
            } else if (KeyboardStateUtils.isShiftOn(newState)) {
                stringId = 0;
            }
        } else {
            stringId = 0;
        }
        return stringId;
    }

    @Override
    protected boolean shouldShowKeyboardView(Layout2.SectionType type) {
        // Candidate sections show when either the controller or the base class asks for them.
        if (type == Layout2.SectionType.HEADER || type ==  Layout2.SectionType.FLOATING_CANDIDATES) {
            return candidatesViewController.shouldShowKeyboardView(type) || super.shouldShowKeyboardView(type);
        } else if (type == Layout2.SectionType.BODY) {
            // The input area check comes first, so the controller and the base class are not
            // consulted once it is found.
            return inputArea != null || candidatesViewController.shouldShowKeyboardView(type) || super.shouldShowKeyboardView(type);
        } else {
            return super.shouldShowKeyboardView(type);
        }
    }

    @Override
    public void textCandidatesUpdated(boolean scrollToTop) {
        candidatesViewController.textCandidatesUpdated(scrollToTop);
    }

    @Override
    public void appendTextCandidates(List<Candidate> additionalCandidates, Candidate bestCandidate,
            boolean hasCategory) {
        candidatesViewController.appendTextCandidates(additionalCandidates, bestCandidate,
                hasCategory);
    }

    @Override
    public void setReadingTextCandidates(List<Candidate> candidates) {
        // If the controller has no reading text holder, the candidates are dropped without error.
        DualCandidatesViewController imp = (DualCandidatesViewController) candidatesViewController;
        if (imp.readingTextHolder != null) {
            imp.readingTextHolder.putCandidates(candidates);
        }
    }

    @Override
    public boolean setComposingText(CharSequence text) {
        // Returns false when there is no popup, which tells the caller the composing text was not
        // shown here.
        if (popupController != null) {
            popupController.showText(text);
            return true;
        }
        return false;
    }

    @Override
    public boolean consumeEvent(PooledKeyEvent keyEvent) {
        // The controller sees the event first; the base class gets it only if the controller did
        // not consume it.
        return candidatesViewController.consumeEvent(keyEvent) || super.consumeEvent(keyEvent);
    }

    @Override
    public void requestCandidates(int startIndex) {
        mIKeyboardDelegate.requestCandidates(startIndex);
    }

    @Override
    public void handleSoftKeyEvent(PooledKeyEvent event) {
        mIKeyboardDelegate.dispatchSoftKeyEvent(event);
    }

    @Override
    public void selectTextCandidate(Candidate candidate, boolean isContainerCommittedItem) {
        mIKeyboardDelegate.selectTextCandidate(candidate, isContainerCommittedItem);
    }

    public ICandidatesViewController getCandidatesViewController() {
        return candidatesViewController;
    }

    @Override
    public IPopupViewManager getPopupViewManager() {
        return mIKeyboardDelegate.getPopupViewManager();
    }

}

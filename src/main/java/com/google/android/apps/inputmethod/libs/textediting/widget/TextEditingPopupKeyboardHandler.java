/*
 * Wraps a PopupSoftKeyboardHandler to create, show, hide and discard a popup keyboard view through
 * the given IPopupViewManager. It also translates between the keyboard view helper's long state
 * values and the small integers 0 to 3 used by the IExtensionPopupViewHandler state methods. The
 * Delegate is asked to update its view state before each show. createPopupView must run before
 * getPopupViewState or setPopupViewState, because only it copies keyboardViewHelper, which those
 * methods dereference.
 */
package com.google.android.apps.inputmethod.libs.textediting.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.inputmethod.pinyin.R;

import unnamed.DebugFlags;
import unnamed.Logger;
import unnamed.TextEditingDelegate;
import unnamed.KeyboardState;
import unnamed.PooledKeyEvent;

public final class TextEditingPopupKeyboardHandler implements IExtensionPopupViewHandler {
    
    public interface Delegate {
        void updateViewState();

        void dispatchSoftKeyEvent(PooledKeyEvent event);
    }
    
    public final Delegate delegate;

    private PopupSoftKeyboardHandler popupKeyboardHandler;

    public KeyboardViewHelper keyboardViewHelper;
    
    /**
     * Field initializers run before the constructor body, so this delegate already exists when it
     * is passed to the PopupSoftKeyboardHandler below.
     */
    private PopupSoftKeyboardHandler.Delegate popupDelegate = new TextEditingDelegate(this);
    
    public TextEditingPopupKeyboardHandler(Context context, IPopupViewManager popupViewManager,
            Delegate delegate, int keyboardPanelId, int width) {
        this.delegate = delegate;
        popupKeyboardHandler = new PopupSoftKeyboardHandler(context, popupDelegate,
                keyboardPanelId, R.id.keyboard_textediting_popup_panel);
        // showPopupView and isPopupViewShown read the manager back from this field, so it must be
        // set before either is called.
        popupKeyboardHandler.popupViewManager = popupViewManager;
    }
    
    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        // Always returns false, so no key event is reported as consumed by this handler.
        return false;
    }

    @Override
    public void showPopupView(View anchorView) {
        // Runs before the keyboard view is fetched and handed to the manager, so any state the
        // delegate refreshes is in place before display.
        delegate.updateViewState();
        popupKeyboardHandler.popupViewManager.showPopupView(
                popupKeyboardHandler.getKeyboardView(), anchorView, 0, 0, 0, null);
    }
    
    @Override
    public void hidePopupView() {
        popupKeyboardHandler.dismissPopup();
    }

    @Override
    public void createPopupView() {
        // The returned view is discarded here; the call is made only before the helper reference
        // is copied from the handler on the next line.
        popupKeyboardHandler.getKeyboardView();
        keyboardViewHelper = popupKeyboardHandler.keyboardViewHelper;
    }

    @Override
    public void destroyPopupView() {
        popupKeyboardHandler.dismissPopup();
        // After dismissal the handler's view reference is cleared, and isPopupViewShown then
        // queries the manager with that null reference.
        popupKeyboardHandler.keyboardView = null;
    }

    @Override
    public boolean isPopupViewShown() {
        return popupKeyboardHandler.popupViewManager
                .isPopupViewShowing(popupKeyboardHandler.keyboardView);
    }

    @Override
    public int getPopupViewState() {
        int state = 0;
        // Throws NullPointerException if createPopupView has not yet set keyboardViewHelper.
        long keyboardState = keyboardViewHelper.currentState;
        // Zero maps to 0, and each recognised state maps to its index; for example
        // STATE_SUB_CATEGORY_2 yields 2. Any other nonzero value throws only in debug builds and
        // otherwise falls through to return 0.
        if (keyboardState != 0) {
            if (keyboardState == KeyboardState.STATE_SUB_CATEGORY_1) {
                state = 1;
            } else if (keyboardState == KeyboardState.STATE_SUB_CATEGORY_2) {
                state = 2;
            } else if (keyboardState == KeyboardState.STATE_SUB_CATEGORY_3) {
                state = 3;
            } else {
                if (DebugFlags.isDebug) {
                    throw new IllegalStateException("TextEditing state is wrong");
                }
            }
        }
        return state;
    }

    @Override
    public void setPopupViewState(int state) {
        // Inverse of getPopupViewState: 0 clears the state with 0L and 1 to 3 select the matching
        // sub-category state. Any other value is only logged and leaves the current state as it
        // is.
        switch (state) {
        case 0:
            keyboardViewHelper.updateStates(0L);
            break;
        case 1:
            keyboardViewHelper.updateStates(KeyboardState.STATE_SUB_CATEGORY_1);
            break;
        case 2:
            keyboardViewHelper.updateStates(KeyboardState.STATE_SUB_CATEGORY_2);
            break;
        case 3:
            keyboardViewHelper.updateStates(KeyboardState.STATE_SUB_CATEGORY_3);
            break;
        default:
            if (DebugFlags.isDebug) {
                // Debug builds report the bad value through Log.wtf; release builds log it as an
                // ordinary error.
                Log.wtf("AndroidIME",
                        "state are not defined in TextEditingStateType");
            } else {
                Log.e("AndroidIME",
                        "state are not defined in TextEditingStateType");
            }
        }
    }
}

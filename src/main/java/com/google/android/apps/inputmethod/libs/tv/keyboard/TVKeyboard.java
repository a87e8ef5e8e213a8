/*
 * Extends the base keyboard with a candidates view controller that it creates in initialize, so
 * initialize must run before any view callback, candidate update or key event reaches this class.
 * After the base class handles view creation and discard, they are passed on to that controller,
 * and incoming candidate lists go straight to it. As the controller's delegate, this class routes
 * candidate requests, soft key events, candidate selection and popup access back to the keyboard
 * delegate. Key events pass through a fixed order: escape, the base keyboard, a D-pad filter, then
 * the candidates controller.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.ICandidatesViewController;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.Candidate;
import unnamed.CandidatesViewController;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Layout2;
import unnamed.KeyboardOptions;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/** Keyboard implementation for Android TV. */
public class TVKeyboard extends Keyboard implements ICandidatesViewController.Delegate {

  public ICandidatesViewController candidatesViewController;

  @Override
  public void initialize(Context ctx, IKeyboardDelegate keyboardDelegate,
      KeyboardOptions options, SoftKeyProperties softKeyProperties, Keyboard2 keyboardType) {
    super.initialize(ctx, keyboardDelegate, options, softKeyProperties, keyboardType);

    // setDelegate is called before initialize, so the delegate is already in place while the
    // controller initializes.
    candidatesViewController = new CandidatesViewController(true);
    candidatesViewController.setDelegate(this);
    candidatesViewController.initialize(ctx, options, softKeyProperties);
  }

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView view, Layout2 layout) {
    super.onKeyboardViewCreated(view, layout);

    candidatesViewController.onKeyboardViewCreated(view, layout);
  }

  @Override
  public void onKeyboardViewDiscarded(Layout2 layout) {
    super.onKeyboardViewDiscarded(layout);

    candidatesViewController.onKeyboardViewDiscarded(layout);
  }

  @Override
  public void textCandidatesUpdated(boolean newList) {
    candidatesViewController.textCandidatesUpdated(newList);
  }

  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate defaultCandidate,
      boolean isTypingCandidate) {
    candidatesViewController.appendTextCandidates(candidates, defaultCandidate, isTypingCandidate);
  }

  /**
   * Ignores the text and reports it as not handled.
   */
  @Override
  public boolean setComposingText(CharSequence composingText) {
    return false;
  }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    KeyData keyData = event.getKey();
    // Escape hides the keyboard and is consumed before the base keyboard or the candidates
    // controller sees it; keyData can be null, so it is checked first.
    if (keyData != null && keyData.keyCode == KeyEvent.KEYCODE_ESCAPE) {
      mIKeyboardDelegate.hideKeyboard();
      return true;
    }
    // Only events the base keyboard declines reach the D-pad check and the candidates controller.
    if (super.consumeEvent(event)) {
      return true;
    }
    // Arrow keys not coming from a keyboard device are left unhandled here.
    if (keyData != null && !event.isKeyboardDevice()) {
      switch (keyData.keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
          return false;
      }
    }
    // Everything left is offered to the candidates controller, including D-pad keys from keyboard
    // devices, and its answer becomes this method's result.
    return candidatesViewController.consumeEvent(event);
  }

  /**
   * This and the three overrides below serve the candidates controller, and each forwards its call
   * unchanged to the keyboard delegate.
   */
  @Override
  public void requestCandidates(int startIndex) {
    mIKeyboardDelegate.requestCandidates(startIndex);
  }

  @Override
  public void handleSoftKeyEvent(PooledKeyEvent event) {
    mIKeyboardDelegate.dispatchSoftKeyEvent(event);
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean isHardKeyboardInUse) {
    mIKeyboardDelegate.selectTextCandidate(candidate, isHardKeyboardInUse);
  }

  @Override
  public IPopupViewManager getPopupViewManager() {
    return mIKeyboardDelegate.getPopupViewManager();
  }

  /**
   * The input method name is added only when more than one input method entry is enabled and this
   * is the primary keyboard. Otherwise the base description is used, and an empty name falls back
   * to the generic text keyboard string.
   */
  @Override
  public String getContentDescriptionForShowing() {
    if (mIKeyboardDelegate.getEnabledInputMethodEntries().size() > 1
      && mKeyboardType == Keyboard2.PRIMARY) {
      String inputMethodEntryDisplayName = getInputMethodEntryDisplayName();
      if (!TextUtils.isEmpty(inputMethodEntryDisplayName)) {
        return mContext.getString(R.string.showing_keyboard_with_suffix,
            inputMethodEntryDisplayName);
      } else {
        return mContext.getString(R.string.showing_text_keyboard);
      }
    }
    return super.getContentDescriptionForShowing();
  }

  /**
   * Uses the same conditions as the showing description, with the hidden strings.
   */
  @Override
  public String getContentDescriptionForHiding() {
    if (mIKeyboardDelegate.getEnabledInputMethodEntries().size() > 1
      && mKeyboardType == Keyboard2.PRIMARY) {
      String inputMethodEntryDisplayName = getInputMethodEntryDisplayName();
      if (!TextUtils.isEmpty(inputMethodEntryDisplayName)) {
        return mContext.getString(R.string.keyboard_hidden,
            inputMethodEntryDisplayName);
      } else {
        return mContext.getString(R.string.text_keyboard_hidden);
      }
    }
    return super.getContentDescriptionForHiding();
  }
}

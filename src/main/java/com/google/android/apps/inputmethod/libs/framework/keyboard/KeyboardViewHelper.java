package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;

import unnamed.Layout2;
import unnamed.MotionEventDispatcher;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyDefApplier;
import unnamed.StateMappedValue;

/**
 * Owns the soft keyboard view of one keyboard view definition: loads it on demand, hands it to
 * the motion event dispatcher, and shows on it the key definitions of the current state.
 */
public final class KeyboardViewHelper implements IKeyboardViewOwner {
  /** What the helper needs from the keyboard that owns it. */
  public interface Delegate {
    SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int layoutId,
        ViewGroup container);

    void onKeyboardViewCreated(SoftKeyboardView view, Layout2 layout);

    void onKeyboardViewDiscarded(Layout2 layout);

    float getKeyboardHeightRatio();

    float getKeyTextSizeRatio();

    int getLayoutDirection();
  }

  public final Context context;
  public final Delegate delegate;
  public final Layout2 layout;
  public final MotionEventDispatcher dispatcher;
  public final SoftKeyDefApplier softKeyDefApplier;
  /** Every state bit some key definition of the layout depends on. */
  public final long stateMask;
  public long currentState;
  public SoftKeyboardView keyboardView;

  public KeyboardViewHelper(Context context, Delegate delegate, Layout2 layout,
      MotionEventDispatcher dispatcher) {
    this.context = context;
    this.delegate = delegate;
    this.layout = layout;
    this.dispatcher = dispatcher;
    this.softKeyDefApplier = new SoftKeyDefApplier(layout);
    long mask = 0;
    for (int i = 0; i < layout.keyDefs.softKeyDefs.size(); i++) {
      mask |= layout.keyDefs.softKeyDefs.valueAt(i).stateMask;
    }
    for (int i = 0; i < layout.keyDefs.softKeyDefArrays.size(); i++) {
      mask |= layout.keyDefs.softKeyDefArrays.valueAt(i).stateMask;
    }
    this.stateMask = mask;
  }

  /** Returns the keyboard view, loading it into the parent first if there is none yet. */
  public View getView(ViewGroup parent) {
    if (keyboardView == null) {
      SoftKeyboardView view = delegate.loadSoftKeyboardView(this, layout.layoutId, parent);
      if (view == null) {
        return null;
      }
      keyboardView = view;
      view.setLayoutDirection(delegate.getLayoutDirection());
      view.setRatio(delegate.getKeyboardHeightRatio(), delegate.getKeyTextSizeRatio());
      view.setDelegate(dispatcher);
      dispatcher.setKeyboardView(view);
      softKeyDefApplier.keyboardView = view;
      softKeyDefApplier.modifierState = currentState;
      view.beginInitializingKeyMapping();
      softKeyDefApplier.updateKeyDefs(0L);
      softKeyDefApplier.updateSoftKeyDefs(0L);
      view.endInitializingKeyMapping();
      delegate.onKeyboardViewCreated(view, layout);
    }
    return keyboardView;
  }

  /** Switches the keys to the definitions of the states. */
  public void updateStates(long states) {
    long changed = (currentState ^ states) & stateMask;
    currentState = states;
    softKeyDefApplier.modifierState = states;
    if (keyboardView != null && changed != 0) {
      softKeyDefApplier.updateKeyDefs(changed);
      softKeyDefApplier.updateSoftKeyDefs(changed);
    }
  }

  /** Turns on the motion event handlers the preferences enable. */
  public void activate() {
    if (dispatcher.active) {
      return;
    }
    Preferences preferences = Preferences.getInstance(context);
    for (int i = 0; i < dispatcher.handlerDefsInstance.length; i++) {
      if (dispatcher.handlerDefsInstance[i].preferenceKey != null) {
        preferences.registerListener(dispatcher.preferenceListener,
            dispatcher.handlerDefsInstance[i].preferenceKey);
      }
    }
    for (int i = 0; i < dispatcher.handlers.length; i++) {
      dispatcher.updateHandlerState(preferences, i, false);
      IMotionEventHandler handler = dispatcher.getHandler(i);
      if (handler != null) {
        handler.activate();
      }
    }
    dispatcher.active = true;
  }

  /** Drops the keyboard view. */
  public void discard() {
    if (keyboardView != null) {
      dispatcher.setKeyboardView(null);
      softKeyDefApplier.keyboardView = null;
      keyboardView = null;
      delegate.onKeyboardViewDiscarded(layout);
    }
  }

  @Override
  public void discardKeyboardView(View view) {
    if (view == keyboardView) {
      discard();
    }
  }

  /** Turns the handlers off and drops the view, for good. */
  public void release() {
    dispatcher.deactivate();
    discard();
  }
}

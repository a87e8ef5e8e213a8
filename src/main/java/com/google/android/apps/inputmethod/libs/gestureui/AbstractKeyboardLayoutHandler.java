package com.google.android.apps.inputmethod.libs.gestureui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCodes;
import unnamed.FakeKey;
import unnamed.FakeKeyboardLayout;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.ViewBoundsUtil;

/**
 * Sends the decoder the layout of the shown keyboard (an UPDATE_KEYBOARD_LAYOUT key event carrying
 * the keys' codes and their places in the keyboard view) when it is activated and when its keys
 * move. It takes no touches itself.
 */
public abstract class AbstractKeyboardLayoutHandler extends AbstractMotionEventHandler {

  protected IMotionEventHandlerDelegate mDelegate;
  protected SoftKeyboardView mSoftKeyboardView;
  protected IMultiKeyProtoExtractor mProtoExtractor;

  /** The extractor of the keys a gesture over this layout may reach. */
  public abstract IMultiKeyProtoExtractor createMultiKeyExtractor(Layout2 keyboardLayout);

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    mDelegate = delegate;
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    mSoftKeyboardView = softKeyboardView;
    updateProtoExtractor();
  }

  @Override
  public void handle(MotionEvent event) {}

  @Override
  public void activate() {
    fireLayoutChanged();
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean hasChanged, int l, int t, int r, int b) {
    if (hasChanged && mDelegate != null && mDelegate.isActive()) {
      fireLayoutChanged();
    }
  }

  /** Whether the layout sent has to map its keys to QWERTY ones; the latin keyboards are QWERTY. */
  protected boolean needQwertyConversion() {
    return false;
  }

  /** Makes the extractor afresh for the current keyboard and sends its layout. */
  protected void updateProtoExtractor() {
    mProtoExtractor = createMultiKeyExtractor(null);
    if (mDelegate != null && mDelegate.isActive()) {
      fireLayoutChanged();
    }
  }

  private void fireLayoutChanged() {
    if (mDelegate == null || mSoftKeyboardView == null || mSoftKeyboardView.getWidth() == 0) {
      return;
    }
    FakeKeyboardLayout layout = new FakeKeyboardLayout();
    List<FakeKey> keys = new ArrayList<>();
    addKeys(mSoftKeyboardView, keys);
    layout.keys = keys.toArray(new FakeKey[0]);
    layout.xScale = 1;
    layout.yScale = 1;
    layout.widthScale = 1;
    layout.heightScale = 1;
    layout.size = Math.max(mSoftKeyboardView.getWidth(), mSoftKeyboardView.getHeight());
    mDelegate.fireEvent(PooledKeyEvent.obtain(new KeyData(ActionCodes.UPDATE_KEYBOARD_LAYOUT, null, layout)));
  }

  /** Each shown key whose press types one character, in keyboard view coordinates. */
  private void addKeys(View view, List<FakeKey> keys) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof SoftKeyView) {
      KeyData keyData = ((SoftKeyView) view).getPressActionFirstKeyData();
      if (keyData != null && keyData.data instanceof String
          && ((String) keyData.data).codePointCount(0, ((String) keyData.data).length()) == 1) {
        Rect bounds = new Rect();
        ViewBoundsUtil.getRelativeBounds(view, mSoftKeyboardView, bounds);
        FakeKey key = new FakeKey();
        key.code = ((String) keyData.data).codePointAt(0);
        key.index = keys.size();
        key.label = (String) keyData.data;
        key.centerX = bounds.exactCenterX();
        key.centerY = bounds.exactCenterY();
        key.hitWidth = bounds.width();
        key.hitHeight = bounds.height();
        key.enabled = true;
        keys.add(key);
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        addKeys(group.getChildAt(i), keys);
      }
    }
  }
}

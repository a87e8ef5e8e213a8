package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.core.GlobalDataShare;
import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef$PopupTiming;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Shows labels and icons for a soft key.
 */
public class SoftKeyView extends LinearLayout {

  private int defaultIconId = 0;
  private int defaultLabelId = 0;
  private boolean motionPointerTrapEnabled = true;
  private SoftKeyDef softKeyDef;
  private final int hiddenVisibility;

  /**
   * Creates a SoftKeyView.
   *
   * @param context the current context of the application.
   */
  public SoftKeyView(Context context) {
    super(context);
    hiddenVisibility = INVISIBLE;
  }

  /**
   * Creates a SoftKeyView from an Android View in XML.
   *
   * @param context the current context used to inflate the view.
   * @param attrs the attribute set from which to get the visibility value.
   */
  public SoftKeyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflated views use their declared XML visibility as the hidden state. Views built in code
    // use INVISIBLE, which keeps their layout space.
    hiddenVisibility = attrs != null ? getVisibility() : INVISIBLE;
  }

  public SoftKeyDef getSoftKeyDef() {
    return softKeyDef;
  }

  /**
   * Sets the SoftKeyDef of the view. If the given SoftKeyDef is a different
   * object from the current one, hide old labels and icons, and show the new
   * ones if given. Otherwise, this function does nothing.
   *
   * @param newDef The new SoftKeyDef. Use null to hide this view.
   * @return whether the given SoftKeyDef is a different object from the current
   *     one, and is set now.
   */
  public boolean setSoftKeyDef(SoftKeyDef newDef) {
    // Objects are compared by identity. Passing the same object again does nothing, even if its
    // contents changed.
    if (newDef == softKeyDef) {
      return false;
    }
    if (newDef == null) {
      softKeyDef = newDef;
      setVisibility(hiddenVisibility);
      setEnabled(false);
      setClickable(false);
      // Clearing the definition removes all children and forgets the cached default ids, so the
      // next definition always rebuilds.
      resetViews();
    } else {
      if (softKeyDef != null) {
        // This must run before softKeyDef is replaced, because the views to hide are looked up
        // through the old definition's keys.
        hideIconsAndLabels();
      }
      // Views are inflated again only when the layout changes. Otherwise the existing children are
      // reused and just updated.
      boolean needRebuild = softKeyDef == null || (softKeyDef.layoutId != newDef.layoutId);
      softKeyDef = newDef;
      refreshViews(needRebuild);
      // A key with no actions stays visible but cannot be enabled or clicked. This overrides the
      // clickable flag that refreshViews set.
      if (softKeyDef.actionDefinitions.size() == 0) {
        setEnabled(false);
        setClickable(false);
      } else {
        setEnabled(true);
        setClickable(true);
      }
    }
    return true;
  }

  /**
   * Hides the icons and labels of the current SoftKeyDef.
   */
  private void hideIconsAndLabels() {
    for (Map.Entry<Integer, Object> i : softKeyDef.icons.entrySet()) {
      View thisIcon = findViewById(resolveIconId(i.getKey()));
      thisIcon.setVisibility(GONE);
    }
    for (Map.Entry<Integer, CharSequence> l : softKeyDef.labels.entrySet()) {
      View thisLabel = findViewById(resolveLabelId(l.getKey()));
      thisLabel.setVisibility(GONE);
    }
  }

  private void resetViews() {
    removeAllViews();
    defaultIconId = 0;
    // The cached ids belonged to the removed children, and 0 makes the next lookup search again.
    defaultLabelId = 0;
  }

  private void refreshViews(boolean rebuild) {
    setVisibility(VISIBLE);
    setClickable(true);
    if (rebuild) {
      resetViews();
      inflate(getContext(), softKeyDef.layoutId, this);
      // Scaling happens only right after inflation, so reused views are not scaled twice. For
      // example, a ratio of 0.8 turns 20px into 16px.
      scaleTextSizes();
    }
    // Draws icons.
    for (Map.Entry<Integer, Object> i : softKeyDef.icons.entrySet()) {
      ImageView thisIcon = (ImageView) findViewById(resolveIconId(i.getKey()));
      Object iconObj = i.getValue();
      if (iconObj instanceof Integer) {
        thisIcon.setImageResource((Integer) iconObj);
      } else if (iconObj instanceof Bitmap) {
        thisIcon.setImageBitmap((Bitmap) iconObj);
      } else if (iconObj instanceof Drawable) {
        thisIcon.setImageDrawable((Drawable) iconObj);
      } else {
        // skip this
        continue;
      }
      thisIcon.setVisibility(VISIBLE);
    }
    // Draws labels.
    for (Map.Entry<Integer, CharSequence> l : softKeyDef.labels.entrySet()) {
      TextView thisLabel = (TextView) findViewById(resolveLabelId(l.getKey()));
      thisLabel.setText(l.getValue());
      thisLabel.setVisibility(VISIBLE);
    }
  }

  /**
   * Scales text sizes of text views to match keyboard height ratio.
   */
  private void scaleTextSizes() {
    float ratio = GlobalDataShare.keyboardHeightRatio;
    // Do nothing when ratio is 1.
    if (ratio != 1) {
      List<TextView> textViews = Lists.newArrayList();
      collectTextViews(this, textViews);
      // Scales all text sizes of the text views found.
      for (TextView textView : textViews) {
        float textSize = textView.getTextSize();
        textSize *= ratio;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
    }
  }

  /**
   * Recursively collects the text views inside the container.
   *
   * @param container View container whose text views to be added.
   * @param textViews List of text views for adding.
   */
  private void collectTextViews(ViewGroup container, List<TextView> textViews) {
    for (int i = 0; i < container.getChildCount(); ++i) {
      View v = container.getChildAt(i);
      if (v instanceof ViewGroup) {
        collectTextViews((ViewGroup) v, textViews);
      } else if (v instanceof TextView) {
        textViews.add((TextView) v);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent me) {
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Child views never receive touches. Since onTouchEvent returns false, handling is left to an
    // attached OnTouchListener or the parent.
    return true;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // With no definition there are no icon or label views to update.
    if (softKeyDef == null) {
      return;
    }
    for (Map.Entry<Integer, Object> i : softKeyDef.icons.entrySet()) {
      ImageView thisIcon = (ImageView) findViewById(resolveIconId(i.getKey()));
      thisIcon.setEnabled(enabled);
    }
    for (Map.Entry<Integer, CharSequence> l : softKeyDef.labels.entrySet()) {
      TextView thisLabel = (TextView) findViewById(resolveLabelId(l.getKey()));
      thisLabel.setEnabled(enabled);
    }
  }

  private int resolveIconId(int id) {
    // Key 0 stands for the view tagged "default_icon". Its id is cached, but the search repeats
    // while nothing is found.
    if (id == 0) {
      return findDefaultIconId();
    }
    return id;
  }

  private int resolveLabelId(int id) {
    if (id == 0) {
      return findDefaultLabelId();
    }
    return id;
  }

  private int findDefaultLabelId() {
    if (defaultLabelId == 0) {
      View label = findViewWithTag("default_label");
      if (label != null) {
        defaultLabelId = label.getId();
      }
    }
    return defaultLabelId;
  }

  private int findDefaultIconId() {
    if (defaultIconId == 0) {
      View icon = findViewWithTag("default_icon");
      if (icon != null) {
        defaultIconId = icon.getId();
      }
    }
    return defaultIconId;
  }

  public boolean isMotionPointerTrapEnabled() {
    return motionPointerTrapEnabled;
  }

  public void setMotionPointerTrapEnabled(boolean motionPointerBlockingEnabled) {
    this.motionPointerTrapEnabled = motionPointerBlockingEnabled;
  }

  public boolean hasPopup(KeyData$Action popupType) {
    if (popupType == null) {
      return false;
    }
    if (softKeyDef == null) {
      return false;
    }
    ActionDef actionDef = (ActionDef) softKeyDef.actionDefinitions.get(popupType);
    // PRESS popups appear only with ON_TOUCH timing. Other actions show a popup whenever timing is
    // not NONE and the action has popups enabled.
    return softKeyDef.popupTiming != SoftKeyDef$PopupTiming.NONE
        && actionDef != null
        && actionDef.popupEnabled()
        && (popupType != KeyData$Action.PRESS
            || (popupType == KeyData$Action.PRESS
                && softKeyDef.popupTiming == SoftKeyDef$PopupTiming.ON_TOUCH));
  }
}

package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LocaleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.R;
import com.google.android.apps.inputmethod.libs.framework.core.ResourceInflater;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import unnamed.GestureType;
import unnamed.Environment;
import unnamed.ContentDescriptionHelper;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyCodes;
import unnamed.Action;
import unnamed.AccessibilityAnnouncer;
import unnamed.DebugFlags;
import unnamed.Logger;
import unnamed.ComponentSettings;
import android.support.v4.view.ViewCompat;

/**
 * The view for soft keys.
 */
public class SoftKeyView extends FrameLayout {

  @ViewDebug.ExportedProperty(category = "ime", deepExport = true, prefix = "skd_")
  public SoftKeyDef keyDef;
  /**
   * Container for the inflated key layout; when null, this view is the container.
   */
  public ViewGroup hostView;

  public Listener listener;

  /**
   * Set when the text size ratio changes; forces the next def to re-inflate.
   */
  public boolean needsRelayout;

  public final int defaultVisibility;

  /** Whether the key traps the motion pointer. */
  public boolean trapMotionPointer = false;

  /**
   * Cached result of hasActions for the current def. Used to restore clickability after an
   * accessibility hover.
   */
  public boolean actionEnabled;

  public final boolean delayPressEffect;

  /** Whether view focused accessibility events are sent on. */
  public final boolean allowAccessibilityHover;

  /**
   * The ratio applied to the text size and the vertical padding of the inflated layout.
   * 1.0f by default.
   */
  public float textSizeRatio = 1.0f;

  /** Provides the locale used for content descriptions. */
  public AccessibilityAnnouncer keyboardSettings;

  /** Whether the content description has already been set. */
  public boolean contentDescriptionSet;

  /** Whether the dot description replaces the content description. */
  public boolean showDotDescription = false;

  /**
   * Interface for listener to receive some notifications of this view.
   */
  public interface Listener {
    /**
     * Called when {@code softKeyView}'s soft key definition has changed.
     */
    void onSoftKeyDefChanged(SoftKeyView softKeyView);

    /**
     * Called when this view is detached from window.
     */
    void onDetachedFromWindow(SoftKeyView softKeyView);

    /**
     * Called when this view's visibility has changed.
     */
    void onVisibilityChanged(SoftKeyView softKeyView);
  }

  public SoftKeyView(Context context) {
    this(context, null /* attrs */);
  }

  public SoftKeyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0 /* defStyle */);
  }

  public SoftKeyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // If the SoftKeyView is not inflated from XML, its initial visibility should be INVISIBLE
    defaultVisibility = attrs != null ? getVisibility() : View.INVISIBLE;

    initFocusable();
    if (attrs == null) {
      delayPressEffect = false;
    } else {
      // Recycled right after reading, as TypedArray requires.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SoftKeyView);
      delayPressEffect = a.getBoolean(R.styleable.SoftKeyView_delayPressEffect, false);
      a.recycle();
    }

    allowAccessibilityHover = Environment.isDeskMode(context);
    keyboardSettings = AccessibilityAnnouncer.getInstance(context);
  }

  public SoftKeyView(Context context, boolean delayPressEffect, int layoutId) {
    super(context, null, 0);

    defaultVisibility = View.INVISIBLE;
    initFocusable();
    this.delayPressEffect = delayPressEffect;
    allowAccessibilityHover = Environment.isDeskMode(context);
    keyboardSettings = AccessibilityAnnouncer.getInstance(context);

    SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = SoftKeyDef.newBuilder();
    softKeyDefBuilder.layoutId = layoutId;
    // This def carries only layoutId and nothing is inflated here. A later def with the same
    // layoutId takes the rebind path rather than the inflate path.
    keyDef = softKeyDefBuilder.build();
  }

  private final void initFocusable() {
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  public SoftKeyDef getSoftKeyDef() {
    return keyDef;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Sets {@link SoftKeyViewListener} as listeners of this view.
   */
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    // One object handles touch, click, long click and hover for this key.
    setOnTouchListener(listener);
    setOnClickListener(listener);
    setOnLongClickListener(listener);
    setOnHoverListener(listener);
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (listener != null) {
      listener.onVisibilityChanged(this);
    }
  }

  /**
   * Sets the given {@link SoftKeyDef} to the soft key view.
   */
  public boolean setSoftKeyDef(SoftKeyDef keyDef) {
    // Identity check only. Passing the same instance again rebinds nothing, even when
    // needsRelayout is set, so a new text size ratio waits for a different def instance.
    if (keyDef == this.keyDef) {
      return false;
    }
    if (keyDef == null
        || keyDef.id == com.google.android.apps.inputmethod.wear.R.id.softkey_empty) {
      clearKeyState();
      setVisibility(defaultVisibility);
      if (hostView != null) {
        hostView.setVisibility(defaultVisibility);
      }

      // For key with empty record, shouldn't set keyDef and no title should be set.
      this.keyDef = null;
    } else if (this.keyDef == null || this.keyDef.layoutId != keyDef.layoutId || needsRelayout) {
      clearKeyState();
      this.keyDef = keyDef;

      setVisibility(View.VISIBLE);
      if (hostView != null) {
        hostView.setVisibility(View.VISIBLE);
      }

      // Inflate layout views
      if (this.keyDef.layoutId != 0) {
        // Inflates into the host view when there is one, else into this view.
        View.inflate(getContext(), this.keyDef.layoutId, getHostView());
        if (this.keyDef != null) {
          // Only ratios below 1.0f are applied; larger ratios leave the inflated sizes as they
          // are. Scaling multiplies the current sizes, so it must run only on freshly inflated
          // views. clearKeyState removed the old ones first, which keeps the ratio from
          // compounding.
          if (textSizeRatio < 1.0f) {
            applyTextSizeRatio(getHostView(), textSizeRatio);
          }
        }
        // Reset only after a real inflation. With layoutId 0 the flag stays set, so the next def
        // re-inflates.
        needsRelayout = false;

        // Inflate icons and labels
        bindIconsAndLabels();

        // Forced because clearKeyState just disabled the key and its host, so the cached
        // actionEnabled no longer matches the view state.
        updateEnabledState(true);
      } else {
        // No layout: the old views are cleared and a warning is logged with the def's name.
        getHostView().removeAllViews();
        String id = String.valueOf(ComponentSettings.getName(getContext(), this.keyDef.id));
        Logger.warn(id.length() != 0 ? "The layout id is 0 for SoftKeyDef ".concat(id)
            : new String("The layout id is 0 for SoftKeyDef "));
      }

      updateAccessibilityImportance();
    } else {
      this.keyDef = keyDef;

      // Update icons and labels for normal SoftKeyDef.
      bindIconsAndLabels();

      // Not forced: the views kept their state from the previous def, so it changes only when the
      // presence of actions changed.
      updateEnabledState(false);

      updateAccessibilityImportance();
    }

    if (listener != null) {
      listener.onSoftKeyDefChanged(this);
    }

    return true;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    if (getChildCount() > 0) {
      // The host is looked up only when XML supplied children. Otherwise hostView stays null and
      // getHostView returns this view.
      hostView = ((ViewGroup) findViewById(com.google.android.apps.inputmethod.wear.R.id.host));
    }
  }

  private final void clearKeyState() {
    setEnabled(false);
    setClickable(false);
    setLongClickable(false);
    setSelected(false);
    if (hostView != null) {
      hostView.setEnabled(false);
      hostView.setSelected(false);
      // Inflated views live in the host, so only its children are removed. The host itself stays
      // for the next inflate.
      hostView.removeAllViews();
    } else {
      removeAllViews();
    }
    setContentDescription(null);
  }

  private final void updateAccessibilityImportance() {
    String contentDesc = getContentDescriptionFromSoftKeyDef();
    if (contentDesc != null) {
      ViewCompat.setImportantForAccessibility(this, (contentDesc.isEmpty())
          ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
          : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      setContentDescription(contentDesc);
      // A non-empty defined description leaves the flag false, so updateContentDescription later
      // rebuilds it with the locale span. An empty one stays "" for good.
      contentDescriptionSet = contentDesc.isEmpty();
    } else {
      String text = keyDef != null && keyDef.labels != null && keyDef.labels.length > 0
          && keyDef.labels[0] != null ? keyDef.labels[0].toString() : null;
      boolean hasText = !TextUtils.isEmpty(text);
      // A key with neither description nor label is hidden from accessibility with an empty
      // description.
      if (!hasText) {
        ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setContentDescription("");
        contentDescriptionSet = true;
      } else {
        ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        contentDescriptionSet = false;
      }
    }
  }

  public ViewGroup getHostView() {
    return hostView != null ? hostView : this;
  }

  /**
   * Gets the content description defined in the soft key def if defined, null if not defined.
   */
  private String getContentDescriptionFromSoftKeyDef() {
    return (keyDef != null && keyDef.contentDescription != null)
        ? keyDef.contentDescription.toString() : null;
  }

  private final void bindIconsAndLabels() {
    // Handling icons
    Object[] icons = keyDef.icons;
    int[] iconLocations = keyDef.iconLocations;
    // icons and iconLocations are parallel arrays. iconLocations must be at least as long as
    // icons, and a location of 0 means the default icon view.
    for (int index = 0, len = icons.length; index < len; index++) {
      Object icon = icons[index];

      // Finds the view for displaying this icon.
      int iconViewId = resolveIconId(iconLocations[index]);
      ImageView iconView = (ImageView) findViewById(iconViewId);
      // A missing view is skipped silently unless DebugFlags.enabled is set and the icon is
      // non-empty; then it throws.
      if (iconView == null) {
        if (DebugFlags.enabled) {
          // Fails when the layout has no view for a non-empty icon.
          if ((icon instanceof Integer && (Integer) icon != 0)
              || icon instanceof Bitmap || icon instanceof Drawable) {
            String defId = ComponentSettings.getName(getContext(), keyDef.id);
            String softKeyViewId = ComponentSettings.getName(getContext(), getId());
            String layoutId = ComponentSettings.getName(getContext(), keyDef.layoutId);
            String iconViewIdStr = ComponentSettings.getName(getContext(), iconViewId);
            // 47 is the length of the fixed text: 7 + 16 + 11 + 13 for "def id:", " softKeyView
            // id:", " layout id:", " iconView id:". The textView variant below also adds up to 47.
            StringBuilder resIdBuilder = new StringBuilder(
                47 + String.valueOf(defId).length() + String.valueOf(softKeyViewId).length()
                + String.valueOf(layoutId).length() + String.valueOf(iconViewIdStr).length());
            resIdBuilder.append("def id:").append(defId).append(" softKeyView id:").append
                (softKeyViewId).append(" layout id:").append(layoutId).append(" iconView id:")
                .append(iconViewIdStr);
            throw new RuntimeException(resIdBuilder.toString());
          }
        }
      } else {
        if (!setIcon(iconView, icon)) {
          // If the icons setting fails, sets the icon view as gone.
          iconView.setVisibility(View.GONE);
        } else {
          iconView.setAlpha(keyDef.alpha);
          iconView.setVisibility(View.VISIBLE);
          // Icons and labels are hidden from accessibility so the key itself is announced as a
          // single item.
          ViewCompat.setImportantForAccessibility(iconView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
      }
    }

    // Handling labels
    CharSequence[] labels = keyDef.labels;
    int[] labelLocations = keyDef.labelLocations;
    // labels and labelLocations are parallel arrays in the same way; a location of 0 means the
    // default label view.
    for (int index = 0, len = labels.length; index < len; index++) {
      CharSequence label = labels[index];

      // Finds the view for displaying this label.
      int labelViewId = resolveLabelId(labelLocations[index]);
      TextView labelView = (TextView) findViewById(labelViewId);
      if (labelView == null) {
        if (DebugFlags.enabled) {
          // Fails when the layout has no view for a non-empty label.
          if (!TextUtils.isEmpty(label)) {
            String defId = ComponentSettings.getName(getContext(), keyDef.id);
            String softKeyViewId = ComponentSettings.getName(getContext(), getId());
            String layoutId = ComponentSettings.getName(getContext(), keyDef.layoutId);
            String labelViewIdStr = ComponentSettings.getName(getContext(), labelViewId);
            StringBuilder resIdBuilder = new StringBuilder(
                47 + String.valueOf(defId).length() + String.valueOf(softKeyViewId).length()
                    + String.valueOf(layoutId).length() + String.valueOf(labelViewIdStr).length());
            resIdBuilder.append("def id:").append(defId).append(" softKeyView id:").append(
                softKeyViewId).append(" layout id:").append(layoutId).append(" textView id:")
                .append(labelViewIdStr);
            throw new RuntimeException(resIdBuilder.toString());
          }
        }
      } else {
        // If the label string is not empty, sets the label view as visible.
        // If the label string is empty, sets the label view as gone.
        if (!TextUtils.isEmpty(label)) {
          labelView.setText(label);
          labelView.setVisibility(View.VISIBLE);
        } else {
          labelView.setVisibility(View.GONE);
        }
        ViewCompat.setImportantForAccessibility(labelView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }
    }
  }

  /**
   * Sets the icon into the ImageView. Supports multiple types of icon argument.
   */
  public static boolean setIcon(ImageView iconView, Object icon) {
    if (icon instanceof Integer) {
      int resId = (Integer) icon;
      // Resource id 0 means no icon; the caller then hides the icon view.
      if (resId == 0) {
        return false;
      }
      Context context = iconView.getContext();
      // Gets the resource type of resId. If the type is drawable, and we can find the ResourceInflater
      // from the LayoutInflater of context, we can use ResourceInflater to set the drawable on the view.
      if ("drawable".equals(context.getResources().getResourceTypeName(resId))) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater instanceof ResourceInflater) {
          ResourceInflater resourceInflater = (ResourceInflater) layoutInflater;
          iconView.setImageDrawable(resourceInflater.inflateDrawable(resId));
          return true;
        }
      }
      iconView.setImageResource(resId);
      return true;
    } else if (icon instanceof Bitmap) {
      iconView.setImageBitmap((Bitmap) icon);
      return true;
    } else if (icon instanceof Drawable) {
      iconView.setImageDrawable((Drawable) icon);
      return true;
    } else {
      // Any other type, including null, is reported as not set.
      return false;
    }
  }

  /**
   * Updates the drawable level of the background drawable in the icon view
   * whose id is R.id.icon_background.
   *
   * @param level the new level
   */
  public void updateIconBackgroundDrawableLevel(int level) {
    updateIconBackgroundDrawableLevel(
        com.google.android.apps.inputmethod.wear.R.id.icon_background, level);
  }

  /**
   * Updates the drawable level of the background drawable in the icon view
   * whose id is given.
   *
   * @param viewId view id whose background's level will be updated.
   * @param level the new level
   */
  public void updateIconBackgroundDrawableLevel(int viewId, int level) {
    View view = findViewById(viewId);
    if (view == null) {
      return;
    }

    Drawable bg = view.getBackground();
    // setLevel returns true only when the drawable reacted to the change; invalidate just then.
    if (bg != null && bg.setLevel(level)) {
      bg.invalidateSelf();
    }
  }

  /**
   * Updates the label content within the TextView whose id is given.
   *
   * @param viewId the text view id whose label's content will be updated.
   * @param labelContent the new label's content.
   */
  public void updateLabelContent(int viewId, CharSequence labelContent) {
    TextView textView = (TextView) findViewById(viewId);
    if (textView == null) {
      return;
    }

    // Skips setText when the content is unchanged, avoiding a redundant text update.
    if (!textView.getText().equals(labelContent)) {
      textView.setText(labelContent);
    }
  }

  /**
   * Gets the label content from the text view.
   *
   * @param viewId text view id whose label's content is required.
   * @return null if the text view with the given id is not found, otherwise,
   * return the result from {@link TextView#getText()}.
   */
  public CharSequence getLabelContent(int viewId) {
    TextView textView = (TextView) findViewById(viewId);
    return (textView == null) ? null : textView.getText();
  }

  /**
   * Updates the label style within the TextView whose id is given.
   *
   * @param viewId the text view id whose label's content will be updated.
   * @param bold true if the new style is bold, false means regular.
   */
  public void updateLabelBoldStyle(int viewId, boolean bold) {
    TextView textView = (TextView) findViewById(viewId);
    if (textView == null) {
      return;
    }

    Typeface oldTypeFace = textView.getTypeface();
    int newStyle;
    if (oldTypeFace == null) {
      newStyle = bold ? Typeface.BOLD : Typeface.NORMAL;
    } else {
      int oldStyle = oldTypeFace.getStyle();
      // Only the bold bit changes, so other style bits survive. Example: BOLD_ITALIC (3) & ~BOLD
      // (1) = ITALIC (2).
      newStyle = bold ? (oldStyle | Typeface.BOLD) : (oldStyle & ~Typeface.BOLD);
    }
    textView.setTypeface(Typeface.create(oldTypeFace, newStyle));
  }

  /**
   * Update key's enabled/clickable state.
   * If {@code force} is true, then update the state, no matter whether it
   * has been changed or not.
   */
  private final void updateEnabledState(boolean force) {
    boolean oldEnabledState = actionEnabled;
    actionEnabled = keyDef.hasActions();
    if (force || oldEnabledState != actionEnabled) {
      // The enabled, click and long click states all follow whether the key has actions.
      setEnabled(actionEnabled);
      setClickable(actionEnabled);
      setLongClickable(actionEnabled);
      if (hostView != null) {
        hostView.setEnabled(actionEnabled);
      }
    }
  }

  /**
   * Applies the given ratio to the text size of each text view in given viewGroup.
   *
   * <p>The top and bottom padding of each view are scaled by the same ratio.
   */
  private void applyTextSizeRatio(ViewGroup viewGroup, float ratio) {
    for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; ++i) {
      View view = viewGroup.getChildAt(i);
      // Padding is scaled before recursing and truncated toward zero. Example: a 10px top padding
      // with ratio 0.85 gives 8.5, stored as 8.
      view.setPadding(view.getPaddingLeft(),
          (int) (view.getPaddingTop() * ratio),
          view.getPaddingRight(),
          (int) (view.getPaddingBottom() * ratio));
      if (view instanceof ViewGroup) {
        applyTextSizeRatio((ViewGroup) view, ratio);
      } else if (view instanceof TextView) {
        TextView textView = (TextView) view;
        // getTextSize is in pixels, so the new size is set in pixels too. Example: 20px at ratio
        // 0.8 becomes 16px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Every touch is intercepted here, so inflated child views never receive touch events. Touch
    // handling falls to the OnTouchListener, which runs before onTouchEvent; returning false here
    // skips the default click handling.
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  /**
   * Sets the view's content description from the first label and the key's defined
   * description, unless it has already been set.
   */
  public void updateContentDescription() {
    if (!contentDescriptionSet) {
      String label0 = keyDef != null && keyDef.labels != null && keyDef.labels.length > 0
          && keyDef.labels[0] != null ? keyDef.labels[0].toString() : null;
      String contenDesc = getContentDescriptionFromSoftKeyDef();
      String description = ContentDescriptionHelper.getInstance()
          .getContentDescription(label0, contenDesc);

      // A non-empty description gets a LocaleSpan for the announcer's locale so it is spoken in
      // that language. An empty one becomes "".
      setContentDescription(getContentDescription(description, keyboardSettings));
      contentDescriptionSet = true;
    }
  }

  /**
   * Returns the CharSequence with Locale for assistive applications or an empty CharSequence if
   * the description is null or empty.
   */
  private CharSequence getContentDescription(String description, AccessibilityAnnouncer settings) {
    if (TextUtils.isEmpty(description)) {
      return "";
    }

    if (!TextUtils.isEmpty(description) && settings.locale != null) {
      SpannableString spannable = new SpannableString(description);
      spannable.setSpan(new LocaleSpan(settings.locale), 0, spannable.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spannable;
    }
    return description;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Updates the child icon and label views' enabled state.
    if (keyDef != null) {
      // Guarded because clearKeyState runs while keyDef is null or still the previous def. In that
      // case this disables the old child views before they are removed.
      int iconViewIds[] = keyDef.iconLocations;
      for (int viewId : iconViewIds) {
        ImageView imageView = (ImageView) findViewById(resolveIconId(viewId));
        if (imageView != null) {
          imageView.setEnabled(enabled);
        }
      }

      int labelViewIds[] = keyDef.labelLocations;
      for (int viewId : labelViewIds) {
        TextView textView = (TextView) findViewById(resolveLabelId(viewId));
        if (textView != null) {
          textView.setEnabled(enabled);
        }
      }
    }
  }

  private static int resolveIconId(int iconViewId) {
    return iconViewId == 0 ? com.google.android.apps.inputmethod.wear.R.id.icon : iconViewId;
  }

  private static int resolveLabelId(int labelViewId) {
    return labelViewId == 0 ? com.google.android.apps.inputmethod.wear.R.id.label : labelViewId;
  }

  public boolean willTrapMotionPointer() {
    return trapMotionPointer;
  }

  /**
   * Sets whether the key should trap the motion pointer.
   */
  public void setWillTrapMotionPointer(boolean trapMotionPointer) {
    this.trapMotionPointer = trapMotionPointer;
  }

  /**
   * Gets the suitable action for the given gesture. If the given gesture has a corresponding
   * action, it returns the action directly, otherwise, the action for {@link GestureType#PRESS}
   * will be returned.
   *
   * see {@link SoftKeyDef#getActionWithFallback}
   *
   * @param gesture the gesture type
   * @return the suitable action for the given gesture
   */
  public Action getSuitableActionDef(GestureType gesture) {
    return keyDef == null ? null : keyDef.getActionWithFallback(gesture);
  }

  /**
   * Gets the action for the given gesture.
   *
   * @param gesture the gesture type
   * @return the action corresponding to the given gesture, or null if the gesture has no action.
   */
  public Action getActionDef(GestureType gesture) {
    return keyDef == null ? null : keyDef.getAction(gesture);
  }

  /**
   * Returns true if there's an action for {@link GestureType#LONG_PRESS} gesture.
   */
  public boolean hasLongPressAction() {
    // False when no def is bound, as with the other action queries.
    return keyDef != null && keyDef.hasAction(GestureType.LONG_PRESS);
  }

  /**
   * Returns whether or not the key has any actions at all.
   */
  public boolean hasAction() {
    return keyDef != null && keyDef.hasActions();
  }

  /**
   * Returns the first key of the action for {@link GestureType#PRESS} gesture, null if there is
   * no action for press gesture.
   */
  public KeyData getPressActionFirstKeyData() {
    KeyData keyData = null;
    if (keyDef != null) {
      Action pressAction = keyDef.getAction(GestureType.PRESS);
      if (pressAction != null) {
        // Assumes the press action has at least one key data.
        keyData = pressAction.keyDatas[0];
      }
    }
    return keyData;
  }

  /**
   * Handle the init accessibility event. If accessibility is enabled and the key is not
   * {@link KeyCodes#isTextCode}, set {@link #showDotDescription} to be true. Also calls
   * {@link #updateContentDescription()} to make sure that content description is already set.
   */
  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    boolean showDot = false;
    if (AccessibilityAnnouncer.getInstance(getContext()).accessibilityEnabled && keyDef != null) {
      Action pressAction = keyDef.getAction(GestureType.PRESS);
      KeyData pressKeyData = pressAction != null ? pressAction.keyDatas[0] : null;
      showDot = pressKeyData != null && !KeyCodes.isTextCode(pressKeyData.keyCode);
    }
    showDotDescription = showDot;
    // Must run before super so that the description copied into the event is already computed.
    updateContentDescription();
    super.onInitializeAccessibilityEvent(event);
    // Events report this key class name instead of FrameLayout.
    event.setClassName("com.android.inputmethod.keyboard.Key");
    // Keys whose press code is not a text code are announced with the dot description instead of
    // their own, but only when there is one.
    if (showDotDescription && !TextUtils.isEmpty(event.getContentDescription())) {
      event.setContentDescription(getContext()
          .getString(com.google.android.apps.inputmethod.wear.R.string.dot_content_desc));
    }
    // Reports the key as enabled when it gains accessibility focus.
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
      event.setEnabled(true);
    }
  }

  /**
  * Sets the dot description, and always reports the soft key view as enabled.
  */
  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    if (showDotDescription && !TextUtils.isEmpty(info.getContentDescription())) {
      info.setContentDescription(getContext()
          .getString(com.google.android.apps.inputmethod.wear.R.string.dot_content_desc));
    }
    // Always reported as enabled, regardless of the view's own enabled state.
    info.setEnabled(true);
  }

  /**
   * Handle the events sending to accessibility services.
   *
   * <ul>
   * <li>Hover enter disables click and long click actions.
   * <li>Hover exit restores the clickable and long clickable state.
   * <li>TYPE_VIEW_SELECTED events are never sent.
   * <li>TYPE_VIEW_FOCUSED events are only sent in desk keyboard mode.
   * </ul>
   */
  @Override
  public void sendAccessibilityEvent(int eventType) {
    // Clicks are blocked while an accessibility hover is in progress. Hover exit restores them
    // from the cached actionEnabled, not from the current def.
    if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
      setClickable(false);
      setLongClickable(false);
    } else if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT) {
      setClickable(actionEnabled);
      setLongClickable(actionEnabled);
    }

    // Selected events are dropped always. Focused events pass only when accessibility hover is
    // allowed, which is desk mode.
    if (eventType != AccessibilityEvent.TYPE_VIEW_SELECTED
        && (allowAccessibilityHover || eventType != AccessibilityEvent.TYPE_VIEW_FOCUSED)) {
      super.sendAccessibilityEvent(eventType);
    }
  }

  /** Returns whether the LiftToTap feature is disabled for this key. */
  public boolean isDisableLiftToTap() {
    return keyDef == null ? false : keyDef.disableLiftToTap;
  }

  /**
   * {@inheritDoc}
   * Overrides accessibility focus actions for accessibility.
   */
  @Override
  public boolean performAccessibilityAction(int action, Bundle arguments) {
    // Intercept accessibility focus actions and report them as accessibility events.
    if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
      sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      return true;
    } else if (action == AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
      sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
      return true;
    }
    return super.performAccessibilityAction(action, arguments);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (listener != null) {
      listener.onDetachedFromWindow(this);
    }
  }

  /**
   * Gets the content description of the view.
   */
  @Override
  public CharSequence getContentDescription() {
    // The description is built lazily here on first request, so callers always see it set.
    updateContentDescription();
    return super.getContentDescription();
  }

  /**
   * Sets the text size ratio of this soft key.
   */
  public void setTextSizeRatio(float ratio) {
    if (ratio != textSizeRatio) {
      textSizeRatio = ratio;
      // Takes effect on the next setSoftKeyDef with a different instance, which then re-inflates.
      needsRelayout = true;
    }
  }

  /**
   * Gets the text size ratio of this soft key. 1.0f by default.
   */
  public float getTextSizeRatio() {
    return textSizeRatio;
  }

  public boolean isDelayPressEffect() {
    return delayPressEffect;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

package com.google.android.apps.inputmethod.libs.theme.firstrun;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.ApplyThemeClickListener;
import unnamed.InflaterContextWrapper;
import unnamed.KeyboardHeightUtils;
import unnamed.KeyboardThemeImpl;
import unnamed.KeyboardThemeSpec;
import unnamed.ThemePreviewPreferenceListener;

/**
 * Shows a preview of the keyboard in the current theme, drawn again whenever the theme
 * preferences change while the view is attached.
 */
public class FeatureThemeKeyboardPreviewHolder extends ImageView
    implements KeyboardPreviewRenderer.KeyboardPreviewReceiver {
  public final ThemePreviewPreferenceListener preferenceListener =
      new ThemePreviewPreferenceListener(this);
  public KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler previewCanceler;

  public FeatureThemeKeyboardPreviewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** A click on the button makes the theme the current one. */
  public void setApplyButton(View button, KeyboardThemeSpec theme) {
    button.setOnClickListener(new ApplyThemeClickListener(this, theme));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Preferences.get(getContext()).registerListener(preferenceListener,
        R.string.pref_key_keyboard_theme, R.string.pref_key_additional_keyboard_theme);
    updatePreview();
  }

  @Override
  protected void onDetachedFromWindow() {
    Preferences.get(getContext()).unregisterListener(preferenceListener,
        R.string.pref_key_keyboard_theme, R.string.pref_key_additional_keyboard_theme);
    super.onDetachedFromWindow();
  }

  /** Renders the keyboard in the current theme; an older render still running is dropped. */
  public void updatePreview() {
    if (previewCanceler != null) {
      previewCanceler.cancelRequest();
      previewCanceler = null;
    }
    Context context = getContext();
    KeyboardThemeImpl theme = new KeyboardThemeImpl(context, KeyboardThemeSpec.getCurrent(context));
    KeyboardPreviewRenderer renderer = new KeyboardPreviewRenderer(
        new InflaterContextWrapper(context), theme, KeyboardHeightUtils.keyboardParts, 0.5f, (byte) 0);
    setImageDrawable(renderer.createPlaceholder());
    previewCanceler = renderer.requestPreview(KeyboardPreviewRenderer.getPreviewWidth(context),
        KeyboardPreviewRenderer.getPreviewHeight(context),
        KeyboardPreviewRenderer.getPreviewPadding(context), this);
  }

  @Override
  public void onKeyboardPreviewReady(String cacheKey, String keyboardName, Drawable preview) {
    previewCanceler = null;
    setImageDrawable(preview);
  }
}

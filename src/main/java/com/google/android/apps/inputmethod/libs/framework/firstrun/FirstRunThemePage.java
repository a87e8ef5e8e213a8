/*
 * Sets up a two-option theme picker after inflation. It reads the saved theme preference, falling
 * back to the default-theme string resource, and marks the matching image as selected. Both click
 * listeners get this page, both image views and the preferences object. A saved value that matches
 * neither theme string leaves both images unselected.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.HoloThemeClickListener;
import unnamed.LxxTextureThemeClickListener;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.ResIds;
import unnamed.ResStrings;

/**
 * Theme selection page.
 */
public class FirstRunThemePage extends LinearLayout {
  public FirstRunThemePage(Context context) {
    super(context);
  }

  public FirstRunThemePage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FirstRunThemePage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    final ImageView lxxTextureThemeView = (ImageView) findViewById(ResIds.lxxTextureTheme);
    final ImageView holoThemeView = (ImageView) findViewById(ResIds.holoTheme);

    final Preferences prefs = Preferences.getInstance(getContext());
    final Resources res = getResources();
    // Default value is read from the string resources.
    final String selectedTheme =
        prefs.getString(ResStrings.prefKeyTheme, res.getString(ResStrings.defaultTheme));

    // Initialize state of buttons
    lxxTextureThemeView.setSelected(false);
    // Both images start deselected so that at most one ends up selected below.
    holoThemeView.setSelected(false);
    // The stored preference is compared with the theme string resources, so it must equal one of
    // them exactly to select an image.
    if (selectedTheme.equals(res.getString(ResStrings.themeLxxTexture))) {
      lxxTextureThemeView.setSelected(true);
    } else if (selectedTheme.equals(res.getString(ResStrings.themeHolo))) {
      holoThemeView.setSelected(true);
    }

    lxxTextureThemeView.setOnClickListener(new LxxTextureThemeClickListener(
            this, lxxTextureThemeView, holoThemeView, prefs));

    holoThemeView.setOnClickListener(new HoloThemeClickListener(
            this, lxxTextureThemeView, holoThemeView, prefs));
  }
}

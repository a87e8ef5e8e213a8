/*
 * Declares access to a theme's metadata, to bitmaps by key at a requested size or as nine-patch,
 * and to a style sheet chosen by property tags with a fallback container.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.graphics.Bitmap;

import java.util.Set;

import unnamed.Container;
import unnamed.SettingsMessage;
import unnamed.ThemeProperties;

public interface ThemePackage {

    SettingsMessage getMetadata();

    Bitmap getBitmap(String key, int desiredWidth, int desiredHeight);

    Container getStyleSheet(Set<ThemeProperties.ThemePropertyKey> tags, Container fallback);

    Bitmap getNinePatchBitmap(String key);
}

package com.google.android.apps.inputmethod.libs.theme.preference;

/** A page of the theme builder. */
public interface ThemeBuilderPreferencePage {

  /** Refreshes the page from the builder's model each time the page is reached. */
  void updateTheme();
}

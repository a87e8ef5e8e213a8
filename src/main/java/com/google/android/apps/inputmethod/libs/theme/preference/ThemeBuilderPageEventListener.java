package com.google.android.apps.inputmethod.libs.theme.preference;

/** What a page of the theme builder asks of the activity that holds it. */
public interface ThemeBuilderPageEventListener {

  /** Moves on to the next page, or finishes after the last one. */
  void next();

  /** Asks the user to confirm deleting the theme being edited. */
  void confirmDelete();
}

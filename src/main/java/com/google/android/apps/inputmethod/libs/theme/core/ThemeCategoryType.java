/*
 * Integer constants naming theme categories, from unknown at zero to my-theme at six.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

public @interface ThemeCategoryType {

    int UNKNOWN = 0;
    int RECENT = 1;
    int BUILTIN = 2;
    int USER_DEFINED = 3;
    int SYSTEM = 4;
    int DOWNLOADED = 5;
    int MY_THEME = 6;
}

/*
 * Declares a style property that applies itself to a view and can create a color state list, a
 * background color state list or a drawable.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface StyleProperty {

    void apply(View view);

    ColorStateList createBackgroundColorStateListResource();

    ColorStateList createColorStateListResource();

    Drawable createDrawableResource(Context context);
}

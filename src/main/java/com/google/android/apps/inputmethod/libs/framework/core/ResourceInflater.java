/*
 * Loads a drawable or a color state list by resource id.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface ResourceInflater{
    public Drawable inflateDrawable(int id);
    public ColorStateList inflateColorStateList(int id);
}

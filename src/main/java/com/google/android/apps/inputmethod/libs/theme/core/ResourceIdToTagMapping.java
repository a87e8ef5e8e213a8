/*
 * Maps an integer resource id to string tags for its color, background color and image.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

public interface ResourceIdToTagMapping {

    String getColorTag(int resourceId);

    String getBackgroundColorTag(int resourceId);

    String getImageTag(int resourceId);
}

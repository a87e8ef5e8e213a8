package com.google.android.apps.inputmethod.libs.gestureui;

/**
 * Gives the keys of a keyboard layout that a gesture decoder may reach, for the layout handlers.
 */
public interface IMultiKeyProtoExtractor {
}

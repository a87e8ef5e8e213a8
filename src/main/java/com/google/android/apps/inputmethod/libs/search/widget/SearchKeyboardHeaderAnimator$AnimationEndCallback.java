package com.google.android.apps.inputmethod.libs.search.widget;

/**
 * A single abstract method, so a lambda can serve as the callback.
 */
public interface SearchKeyboardHeaderAnimator$AnimationEndCallback {
    /**
     * Callback to be executed on animation end.
     */
    void onAnimationEnd();
}

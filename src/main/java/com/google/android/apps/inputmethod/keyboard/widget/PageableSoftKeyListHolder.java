package com.google.android.apps.inputmethod.keyboard.widget;

/**
 * Pageable soft-key list holder.
 */
public interface PageableSoftKeyListHolder extends Pageable, SoftKeyListHolder {
}

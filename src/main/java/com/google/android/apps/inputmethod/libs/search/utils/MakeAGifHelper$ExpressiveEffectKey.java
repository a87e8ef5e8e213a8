/*
 * Empty annotation type; it declares no elements or constants.
 */
package com.google.android.apps.inputmethod.libs.search.utils;

public @interface MakeAGifHelper$ExpressiveEffectKey {}

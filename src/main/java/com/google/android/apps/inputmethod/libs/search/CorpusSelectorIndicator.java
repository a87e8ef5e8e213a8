/*
 * An empty public class whose body declares no fields or methods.
 */
package com.google.android.apps.inputmethod.libs.search;

public class CorpusSelectorIndicator {
}

/*
 * Builds one style property from an int-keyed sparse array of rule-property value holders.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.util.SparseArray;

import unnamed.RuleProperties;
import unnamed.ValueHolder;

public interface StylePropertyFactory {

    StyleProperty create(SparseArray<ValueHolder<RuleProperties>> rulePropertiesSparseArray);
}

/*
 * Evaluates one condition from a layout AttributeSet at a given index, naming the attribute it
 * reads and a key string for caching.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.util.AttributeSet;

public abstract interface IConditionMatcher
{
  public abstract String getConditionAttributeName();
  
  public abstract String getConditionCacheKey();
  
  public abstract boolean matchCondition(AttributeSet attrs, int index);
}

/*
 * Condition matcher that passes when a boolean attribute equals the expected value. The attribute
 * name tells callers which attribute to test, and the cache key encodes both parts, so name "x"
 * with true gives "x=true".
 */
package unnamed;

import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.IConditionMatcher;

import java.util.Locale;

public final class BooleanConditionMatcher implements IConditionMatcher {
    public final String attributeName;
    public final boolean expected;

    public BooleanConditionMatcher(String attributeName, boolean expected) {
        this.attributeName = attributeName;
        this.expected = expected;
    }

    @Override
    public final boolean matchCondition(AttributeSet attributeSet, int i) {
        // The false default means an unreadable value matches only when expected is false.
        return attributeSet.getAttributeBooleanValue(i, false) == this.expected;
    }

    @Override
    public final String getConditionAttributeName() {
        return this.attributeName;
    }

    @Override
    public final String getConditionCacheKey() {
        return String.format(Locale.ROOT, "%s=%b", new Object[]{this.attributeName, Boolean.valueOf(this.expected)});
    }
}

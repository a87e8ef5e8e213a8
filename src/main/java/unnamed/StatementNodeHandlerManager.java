package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IConditionMatcher;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The conditions and statement node names that keyboards built from XML are read with, for one
 * input method entry. The suffix names this set of conditions in cache keys, so definitions read
 * under other conditions are cached apart.
 */
public final class StatementNodeHandlerManager {
    public final String suffix;
    /** Condition matchers by the attribute name they test. */
    public final Map<String, IConditionMatcher> conditions;
    public final Set<String> statementNodeNames;

    public StatementNodeHandlerManager(String suffix, Map<String, IConditionMatcher> conditions,
            Set<String> statementNodeNames) {
        this.suffix = suffix == null ? "" : suffix;
        this.conditions = conditions == null ? Collections.<String, IConditionMatcher>emptyMap() : conditions;
        this.statementNodeNames = statementNodeNames == null ? Collections.<String>emptySet() : statementNodeNames;
    }
}

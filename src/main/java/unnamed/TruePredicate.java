/*
 * Singleton predicate that accepts any input; ItemStateListener uses it when no predicate is
 * given.
 */
package unnamed;

import java.util.function.Predicate;

final class TruePredicate implements Predicate {
    public static final Predicate INSTANCE = new TruePredicate();

    private TruePredicate() {
    }

    @Override
    public final boolean test(Object input) {
        return ItemSet.ItemStateListener.alwaysTrue();
    }
}

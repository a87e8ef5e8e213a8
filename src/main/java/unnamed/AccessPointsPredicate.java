/*
 * A single shared instance that accepts a state set which is empty or holds exactly the one
 * element "access_points".
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.function.Predicate;

/**
 * Matches state sets that are empty or contain only "access_points".
 */
public final class AccessPointsPredicate implements Predicate<ImmutableSet<Object>> {
  public static final Predicate<ImmutableSet<Object>> INSTANCE = new AccessPointsPredicate();

  private AccessPointsPredicate() {}

  @Override
  public final boolean test(ImmutableSet<Object> set) {
    // For example, {} and {"access_points"} pass, while {"x"} and any set of two or more fail.
    return !set.isEmpty() ? set.size() > 1 ? false : set.contains("access_points") : true;
  }
}

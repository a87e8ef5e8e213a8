package unnamed;

/**
 * Matches state sets that are empty or contain only "access_points".
 */
public final class AccessPointsPredicate implements StateMatcher {
  public static final StateMatcher INSTANCE = new AccessPointsPredicate();

  private AccessPointsPredicate() {}

  @Override
  public final boolean matches(Object obj) {
    StateSet set = (StateSet) obj;
    // An empty set gives true. One element gives true only if it is "access_points". Two or more
    // give false.
    return !set.isEmpty() ? set.size() > 1 ? false : set.contains("access_points") : true;
  }
}

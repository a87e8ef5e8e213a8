package unnamed;

/**
 * A base priority level together with mode, level and rank values.
 */
abstract public class Priority {
  /**
   * Mode 0 makes resolve return the caller's value unchanged.
   */
  public static final Priority DEFAULT = create(PriorityLevel.DEFAULT, 0, 0, 0);

  public static Priority create(
      PriorityLevel basePriority, int mode, int level, int rank) {
    return new PriorityValue(basePriority, mode, level, rank);
  }

  public abstract PriorityLevel basePriority();

  public abstract int mode();

  public abstract int level();

  public abstract int rank();

  /** Mode 1 yields true, mode 2 yields false; any other mode keeps the given value. */
  public final boolean resolve(boolean valueIfAny) {
    switch (mode()) {
      case 1:
        return true;
      case 2:
        return false;
      default:
        return valueIfAny;
    }
  }

  @Override
  public String toString() {
    String modeAndLevel = Guards.formatModeAndLevel(mode(), level());
    String rank = Guards.formatRank(rank());
    String base = String.valueOf(basePriority());
    // The 8 is the literal characters: "{" 1, ", " 2, ", p " 4, "}" 1. String.valueOf keeps the
    // length sum from failing on null parts.
    StringBuilder result = new StringBuilder(8 + String.valueOf(modeAndLevel).length() + String.valueOf(rank).length() + String.valueOf(base).length());
    return result.append("{").append(modeAndLevel).append(", ").append(rank).append(", p ").append(base).append("}").toString();
  }
}

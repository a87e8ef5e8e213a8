/*
 * Immutable value form of Priority that holds a base level and three ints and returns them from
 * the abstract accessors. It defines equality and hashing over all four through those accessors,
 * so any Priority with the same values compares equal.
 */
package unnamed;

class BasicPriority extends Priority {
  public final PriorityLevel basePriority;
  public final int mode;
  public final int level;
  public final int rank;

  BasicPriority(PriorityLevel basePriority, int mode, int level, int rank) {
    // basePriority is the only reference field, and rejecting null here lets equals and hashCode
    // call it without checks.
    if (basePriority == null) {
      throw new NullPointerException("Null basePriority");
    }
    this.basePriority = basePriority;
    this.mode = mode;
    this.level = level;
    this.rank = rank;
  }

  @Override
  public final PriorityLevel basePriority() {
    return basePriority;
  }

  @Override
  public final int mode() {
    return mode;
  }

  @Override
  public final int level() {
    return level;
  }

  @Override
  public final int rank() {
    return rank;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Priority)) {
      return false;
    }

    Priority other = (Priority) o;

    return basePriority().equals(other.basePriority())
        && mode() == other.mode()
        && level() == other.level()
        && rank() == other.rank();
  }

  @Override
  public int hashCode() {
    // Each step multiplies by the odd constant 1000003 and then XORs in one component, so field
    // order matters; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.basePriority().hashCode();
    h *= 1000003;
    h ^= this.mode();
    h *= 1000003;
    h ^= this.level();
    h *= 1000003;
    h ^= this.rank();
    return h;

  }
}

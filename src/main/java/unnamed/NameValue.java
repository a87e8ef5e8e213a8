/*
 * Holds a Name's string, which may be null, and compares by value with any Name.
 */
package unnamed;

final class NameValue extends Name {
  public final String value;

  NameValue(String value) {
    this.value = value;
  }

  @Override
  public final String value() {
    return value;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Name)) {
      return false;
    }

    Name other = (Name) o;

    return value() == null ? other.value() == null : value().equals(other.value());
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null value contributes 0, matching equals, which treats two null values as equal.
    h ^= (value() == null) ? 0 : value().hashCode();
    return h;
  }
}

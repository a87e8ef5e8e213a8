/*
 * A name plus a non-negative number, printed as name.number; of checks the number before building
 * a CachedDescription.
 */
package unnamed;

abstract public class Version {
  public static Version of(String name, int number) {
    Guards.checkNonNegative("version", number);
    return new CachedDescription(name, number);
  }

  public abstract String name();

  public abstract int number();

  @Override
  public String toString() {
    // For example, name core with number 3 prints as core.3.
    return name() + "." + number();
  }
}

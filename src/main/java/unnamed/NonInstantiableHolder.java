/*
 * Empty EventSource implementation with only a package-private constructor.
 */
package unnamed;

public final class NonInstantiableHolder implements EventSource {

  NonInstantiableHolder() {
  }
}

/*
 * Single-method interface through which an implementer supplies a Lifecycle value.
 */
package unnamed;

public interface SuperpacksStateProvider
{
  Lifecycle provideState();
}

/*
 * Carries the values SuperpackSpec copies: name and startOnRegister are fixed at construction,
 * priorities default to 0, and fetcher to null.
 */
package unnamed;

public final class SuperpackSpecBuilder
{
  public final String name;
  public final boolean startOnRegister;
  public int downloadPriority = 0;
  public PackFetcher fetcher;
  public int gcPriority = 0;

  public SuperpackSpecBuilder(String name, boolean startOnRegister)
  {
    this.name = name;
    this.startOnRegister = startOnRegister;
  }
}

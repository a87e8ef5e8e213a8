package unnamed;

import java.util.List;

/**
 * Setup specification for a superpack, built from a {@link SuperpackSpecBuilder}.
 */
public final class SuperpackSpec
{
  /** Superpack name. */
  public String name;

  /** Superpack installer. */
  public PackInstaller installer;

  /** Superpack fetcher. */
  public PackFetcher fetcher;

  /** Superpack compressors. */
  public List<Compressor> compressors;

  /** Base download priority. */
  public int downloadPriority;

  /** Base GC priority. */
  public int gcPriority;

  public boolean startOnRegister;

  /**
   * installer and compressors are always null from this constructor. The other fields are copied
   * from the builder once, so assigning builder fields later does not change this spec.
   */
  public SuperpackSpec(SuperpackSpecBuilder builder) {
    this.name = builder.name;
    this.installer = null;
    this.fetcher = builder.fetcher;
    this.compressors = null;
    this.downloadPriority = builder.downloadPriority;
    this.gcPriority = builder.gcPriority;
    this.startOnRegister = builder.startOnRegister;
  }
}

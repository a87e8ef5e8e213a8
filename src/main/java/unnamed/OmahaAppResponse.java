package unnamed;

import java.util.ArrayList;

/**
 * The answer for one application: the status of its update check ("ok" when there is an update,
 * "noupdate" when not, or an error) and, with an update, the manifest of the new version.
 */
public final class OmahaAppResponse {
  /** The new version and the files that make it up. */
  public static final class Manifest {
    public String version;
    public final ArrayList<OmahaFileInfo> files = new ArrayList<>();
  }

  public String status;
  public Manifest manifest;
}

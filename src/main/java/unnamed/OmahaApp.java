package unnamed;

import java.util.UUID;

/** One application in an Omaha update request: its id and the version it has now. */
public final class OmahaApp {
  public final UUID appId;
  public String version;

  public OmahaApp(UUID appId) {
    this.appId = appId;
  }
}

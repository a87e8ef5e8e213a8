package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An Omaha update request: the applications whose updates are asked for. */
public final class OmahaRequest {
  public final List<OmahaApp> apps = new ArrayList<>();

  public void add(OmahaApp app) {
    apps.add(app);
  }
}

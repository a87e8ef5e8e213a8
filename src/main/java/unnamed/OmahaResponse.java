package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** An Omaha update response: the answer for each application, by its id. */
public final class OmahaResponse {
  public final Map<UUID, OmahaAppResponse> appResponses = new HashMap<>();
}

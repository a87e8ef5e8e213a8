package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Creates http clients.
 */
public final class HttpClientFactory {

  /**
   * Connect, read and write timeouts are each 60 s, which is 60000 ms.
   */
  public static final long CONNECT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final long READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final long WRITE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final cwz logger = ExperimentLogger.log;

  public static drf createHttpClient(int protocolVersion) {
    drf.a builder = new drf.a();
    NoOpEventListener eventListener = NoOpEventListener.INSTANCE;
    // Checked up front, so a missing listener fails here with a clear message.
    if (eventListener == null) {
      throw new NullPointerException("eventListener == null");
    }
    builder.g = dqt.a(eventListener);
    builder =
        builder
            .a(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .b(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .c(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    builder.w = true;
    // Version 0 skips setProtocol and keeps the builder's protocol list; 1 and 2 pin one protocol,
    // and any other value throws.
    if (protocolVersion != 0) {
      setProtocol(builder, protocolVersion);
    }
    return builder.a();
  }

  private static void setProtocol(drf.a builder, int protocolVersion) {
    dri protocol;

    switch (protocolVersion) {
      case 1:
        protocol = dri.HTTP_1_1;
        break;

      case 2:
        protocol = dri.HTTP_2;
        break;

      default:
        throw new IllegalArgumentException("Unsupported protocol: " + protocolVersion);
    }

    List<dri> protocols = Collections.singletonList(protocol);
    // Copied into a mutable list so SPDY_3 can be removed below.
    protocols = new ArrayList<>(protocols);

    if (!protocols.contains(dri.HTTP_1_1)) {
      throw new IllegalArgumentException("protocols doesn't contain http/1.1: " + protocols);
    }

    if (protocols.contains(dri.HTTP_1_0)) {
      throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
    }

    if (protocols.contains(null)) {
      throw new IllegalArgumentException("protocols must not contain null");
    }

    protocols.remove(dri.SPDY_3);

    // Stored unmodifiable, so later changes to the list cannot alter the builder.
    builder.c = Collections.unmodifiableList(protocols);
  }
}

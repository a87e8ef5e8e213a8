/*
 * Builds OkHttp clients with 60-second connect, read and write timeouts, retry on connection
 * failure and the no-op event listener, and can restrict which protocols the client offers.
 * createHttpClient configures the builder and passes any nonzero protocol version to setProtocol.
 * setProtocol turns the version into a protocol list, checks the list and installs it on the
 * builder before the client is built.
 */
package unnamed;

import com.google.common.flogger.FluentLogger;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Creates http clients.
 */
public final class HttpClientFactory {

  /**
   * All three timeouts are 60 seconds converted to milliseconds, 60000, and are given back to the
   * builder with TimeUnit.MILLISECONDS.
   */
  public static final long CONNECT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final long READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final long WRITE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  public static final FluentLogger logger = ExperimentLogger.log;

  public static OkHttpClient createHttpClient(int protocolVersion) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    EventListener eventListener = EventListener.NONE;
    if (eventListener == null) {
      throw new NullPointerException("eventListener == null");
    }
    builder.eventListener(eventListener);
    builder =
        builder
            .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    builder.retryOnConnectionFailure(true);
    // Version 0 skips setProtocol and keeps the builder's protocol list; 1 pins HTTP/1.1, 2 prefers
    // HTTP/2 with HTTP/1.1 as fallback, and any other value throws.
    if (protocolVersion != 0) {
      setProtocol(builder, protocolVersion);
    }
    return builder.build();
  }

  private static void setProtocol(OkHttpClient.Builder builder, int protocolVersion) {
    Protocol protocol;

    switch (protocolVersion) {
      case 1:
        protocol = Protocol.HTTP_1_1;
        break;

      case 2:
        protocol = Protocol.HTTP_2;
        break;

      default:
        throw new IllegalArgumentException("Unsupported protocol: " + protocolVersion);
    }

    // The singleton list is immutable, so it is copied into an ArrayList that can take the
    // HTTP/1.1 fallback and the SPDY_3 removal.
    List<Protocol> protocols = Collections.singletonList(protocol);
    protocols = new ArrayList<>(protocols);
    // Version 1 yields [HTTP_1_1] and version 2 yields [HTTP_2, HTTP_1_1].
    if (protocol == Protocol.HTTP_2) {
      protocols.add(Protocol.HTTP_1_1);
    }

    // Any list without HTTP/1.1, or with HTTP/1.0 or a null entry, is rejected with
    // IllegalArgumentException before the builder is touched.
    if (!protocols.contains(Protocol.HTTP_1_1)) {
      throw new IllegalArgumentException("protocols doesn't contain http/1.1: " + protocols);
    }

    if (protocols.contains(Protocol.HTTP_1_0)) {
      throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
    }

    if (protocols.contains(null)) {
      throw new IllegalArgumentException("protocols must not contain null");
    }

    protocols.remove(Protocol.SPDY_3);

    // The builder is given a read-only view of the list.
    builder.protocols(Collections.unmodifiableList(protocols));
  }
}

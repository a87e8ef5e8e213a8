// Stand-in for the nano message-type registry (not in protobuf-javanano 3.1.0): keeps each registered message class under its type id.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageRegistry {
  private static final Map<Long, Class<?>> MESSAGE_TYPES = new ConcurrentHashMap<>();

  private MessageRegistry() {
  }

  public static void register(Class<?> messageClass, long typeId) {
    MESSAGE_TYPES.put(typeId, messageClass);
  }
}

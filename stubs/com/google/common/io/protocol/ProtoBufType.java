// Stand-in for the old com.google.common.io.protocol.ProtoBufType (not served): a message schema of typed, tagged fields.
package com.google.common.io.protocol;

import java.util.HashMap;
import java.util.Map;

public class ProtoBufType {
  private final Map<Integer, Object> data = new HashMap<>();

  /**
   * Declares field {@code tag}. {@code data} is the default value, or the ProtoBufType of a
   * nested message. The wire format follows from the values set, so {@code type} (kind and
   * label code) needs no keeping. Returns this type, so that declarations chain.
   */
  public ProtoBufType addElement(int type, int tag, Object data) {
    if (data != null) {
      this.data.put(tag, data);
    }
    return this;
  }

  /** The default value or nested message type of field {@code tag}, or null. */
  Object getData(int tag) {
    return data.get(tag);
  }
}

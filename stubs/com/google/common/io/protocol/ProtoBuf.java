// Stand-in for the old com.google.common.io.protocol.ProtoBuf (not served): a message read and written in the protobuf wire format.
package com.google.common.io.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProtoBuf {
  public static final Boolean TRUE = Boolean.TRUE;
  public static final Boolean FALSE = Boolean.FALSE;

  private final ProtoBufType type;
  /** Values by tag: Long or Boolean for varints, byte[], String or ProtoBuf for the others. */
  private final Map<Integer, List<Object>> values = new TreeMap<>();

  public ProtoBuf(ProtoBufType type) {
    this.type = type;
  }

  public boolean has(int tag) {
    return getCount(tag) > 0;
  }

  public int getCount(int tag) {
    List<Object> list = values.get(tag);
    return list == null ? 0 : list.size();
  }

  private Object get(int tag, int index) {
    List<Object> list = values.get(tag);
    if (list != null && index < list.size()) {
      return list.get(index);
    }
    if (index == 0 && type != null && type.getData(tag) != null
        && !(type.getData(tag) instanceof ProtoBufType)) {
      return type.getData(tag);
    }
    throw new IllegalArgumentException("no value for tag " + tag);
  }

  private long getNumber(int tag, int index) {
    Object value = get(tag, index);
    if (value instanceof Boolean) {
      return ((Boolean) value) ? 1 : 0;
    }
    return ((Number) value).longValue();
  }

  public long getLong(int tag) {
    return getNumber(tag, 0);
  }

  public int getInt(int tag) {
    return (int) getNumber(tag, 0);
  }

  public String getString(int tag) {
    Object value = get(tag, 0);
    if (value instanceof byte[]) {
      value = new String((byte[]) value, StandardCharsets.UTF_8);
      values.get(tag).set(0, value);
    }
    return (String) value;
  }

  public ProtoBuf getProtoBuf(int tag) {
    return getProtoBuf(tag, 0);
  }

  public ProtoBuf getProtoBuf(int tag, int index) {
    Object value = get(tag, index);
    if (value instanceof byte[]) {
      Object nested = type == null ? null : type.getData(tag);
      ProtoBuf message = new ProtoBuf(nested instanceof ProtoBufType ? (ProtoBufType) nested : null);
      try {
        message.parse((byte[]) value);
      } catch (IOException e) {
        throw new IllegalArgumentException(e);
      }
      values.get(tag).set(index, message);
      value = message;
    }
    return (ProtoBuf) value;
  }

  private void set(int tag, Object value) {
    List<Object> list = new ArrayList<>();
    list.add(value);
    values.put(tag, list);
  }

  private void add(int tag, Object value) {
    values.computeIfAbsent(tag, t -> new ArrayList<>()).add(value);
  }

  public void setInt(int tag, int value) {
    set(tag, (long) value);
  }

  public void setLong(int tag, long value) {
    set(tag, value);
  }

  public void setBool(int tag, boolean value) {
    set(tag, value);
  }

  public void setString(int tag, String value) {
    set(tag, value);
  }

  public void setProtoBuf(int tag, ProtoBuf value) {
    set(tag, value);
  }

  public void addInt(int tag, int value) {
    add(tag, (long) value);
  }

  public void addProtoBuf(int tag, ProtoBuf value) {
    add(tag, value);
  }

  /** Merges the fields read from {@code data} into this message. */
  public ProtoBuf parse(byte[] data) throws IOException {
    return parse(new ByteArrayInputStream(data));
  }

  /** Merges the fields read from {@code in}, up to its end, into this message. */
  public ProtoBuf parse(InputStream in) throws IOException {
    while (true) {
      int first = in.read();
      if (first < 0) {
        return this;
      }
      long key = readVarint(in, first);
      int tag = (int) (key >>> 3);
      switch ((int) (key & 7)) {
        case 0:
          add(tag, readVarint(in, in.read()));
          break;
        case 1:
          add(tag, readFixed(in, 8));
          break;
        case 2:
          byte[] bytes = new byte[(int) readVarint(in, in.read())];
          for (int read = 0; read < bytes.length; ) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) {
              throw new EOFException();
            }
            read += n;
          }
          add(tag, bytes);
          break;
        case 5:
          add(tag, readFixed(in, 4));
          break;
        default:
          throw new IOException("unsupported wire type in key " + key);
      }
    }
  }

  private static long readVarint(InputStream in, int b) throws IOException {
    long result = 0;
    for (int shift = 0; ; shift += 7) {
      if (b < 0) {
        throw new EOFException();
      }
      result |= (long) (b & 0x7f) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
      b = in.read();
    }
  }

  private static long readFixed(InputStream in, int size) throws IOException {
    long result = 0;
    for (int i = 0; i < size; i++) {
      int b = in.read();
      if (b < 0) {
        throw new EOFException();
      }
      result |= (long) b << (8 * i);
    }
    return result;
  }

  public byte[] toByteArray() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (Map.Entry<Integer, List<Object>> entry : values.entrySet()) {
      int tag = entry.getKey();
      for (Object value : entry.getValue()) {
        byte[] bytes = null;
        if (value instanceof ProtoBuf) {
          bytes = ((ProtoBuf) value).toByteArray();
        } else if (value instanceof String) {
          bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof byte[]) {
          bytes = (byte[]) value;
        }
        if (bytes != null) {
          writeVarint(out, ((long) tag << 3) | 2);
          writeVarint(out, bytes.length);
          out.write(bytes);
        } else {
          writeVarint(out, (long) tag << 3);
          writeVarint(out, value instanceof Boolean ? (((Boolean) value) ? 1 : 0)
              : ((Number) value).longValue());
        }
      }
    }
    return out.toByteArray();
  }

  private static void writeVarint(ByteArrayOutputStream out, long value) {
    while ((value & ~0x7fL) != 0) {
      out.write((int) (value & 0x7f) | 0x80);
      value >>>= 7;
    }
    out.write((int) value);
  }
}

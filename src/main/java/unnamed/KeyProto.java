package unnamed;

/**
 * One key of a keyboard layout as the gesture decoder is given it: its position and size, code,
 * flags, label and whether it is enabled. KeyboardLayoutProtoBuilder.KeyProtoBuilder fills it.
 */
public final class KeyProto {
  public float x;
  public float y;
  public float width;
  public float height;
  public int code;
  public int flags;
  public String label;
  public boolean enabled;
}

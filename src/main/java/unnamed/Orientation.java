package unnamed;

/** The axis along which pages are turned. */
public enum Orientation {
  HORIZONTAL,
  VERTICAL
}

package unnamed;

/** Makes arrays of one element type, for code that handles arrays of any type. */
public interface ArrayFactory {
  Object[] newArray(int size);
}

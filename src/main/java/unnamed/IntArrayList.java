package unnamed;

import java.util.Arrays;

/** A growable list of ints, kept without boxing. */
public final class IntArrayList {
  private int[] values;
  public int size;

  public IntArrayList(int initialCapacity) {
    values = new int[Math.max(initialCapacity, 1)];
  }

  public void add(int value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
  }

  public int get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
    }
    return values[index];
  }

  public void clear() {
    size = 0;
  }

  /** A copy of the values, in the order they were added. */
  public int[] toArray() {
    return Arrays.copyOf(values, size);
  }
}

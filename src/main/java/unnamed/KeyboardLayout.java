package unnamed;

import android.util.SparseArray;

/** The key definitions that the keyboard's soft key views showed, by view id, over time. */
public final class KeyboardLayout {
  public final SparseArray<TimedKeyDefs> entries = new SparseArray<>();
}

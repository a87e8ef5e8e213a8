// Stand-in for the old Latin keyboard library's WordComposer (com.android.inputmethod.latin, not served): the keys typed so far, each with the codes it may stand for.
package com.android.inputmethod.latin;

import java.util.ArrayList;
import java.util.List;

public class WordComposer {
  private final List<int[]> codes = new ArrayList<>();

  public void reset() {
    codes.clear();
  }

  /** Adds a key: its primary code first, then the others it may stand for. */
  public void add(int primaryCode, int[] keyCodes) {
    if (keyCodes == null || keyCodes.length == 0 || keyCodes[0] != primaryCode) {
      int[] withPrimary = new int[(keyCodes == null ? 0 : keyCodes.length) + 1];
      withPrimary[0] = primaryCode;
      if (keyCodes != null) {
        System.arraycopy(keyCodes, 0, withPrimary, 1, keyCodes.length);
      }
      keyCodes = withPrimary;
    }
    codes.add(keyCodes);
  }

  public int size() {
    return codes.size();
  }

  public int[] getCodesAt(int index) {
    return codes.get(index);
  }
}

/*
 * Pushes per-key definitions into the keyboard view, picking for each key the value mapped to the
 * current modifier state. updateKeyDefs reads the merged table when one is set and the layout's
 * own table otherwise. In staging mode it then overlays pendingDefs' values and flushes everything
 * in one pass. updateSoftKeyDefs does the same for keys that take an array of definitions, and
 * every update is skipped while no keyboard view is set.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * A class applying a set of {@link SoftKeyDef} to a {@link SoftKeyboardView}
 * based on the current {@link #modifierState modifier state}.
 * <p>
 * While {@link #pendingDefs} is set, updated definitions are collected in
 * {@link #stagedKeyDefs} by {@link #stageKeyDefs} and applied together by
 * {@link #flushStagedKeyDefs}.
 */
public final class SoftKeyDefApplier {
  public SoftKeyboardView keyboardView;
  public final Layout2 keyboardDefs;
  public KeyDefTable currentDefs;
  public KeyDefTable pendingDefs;
  public final SparseArray<SoftKeyDef> stagedKeyDefs = new SparseArray<SoftKeyDef>();
  public long modifierState = 0;

  public SoftKeyDefApplier(Layout2 definitions) {
    new MappingMergeListener(this);
    this.keyboardDefs = definitions;
  }

  public final void updateKeyDefs(long mask) {
    if (keyboardView != null) {
      // A mask of 0 refreshes every key; otherwise only keys whose stateMask shares a bit with the
      // mask are refreshed, so mask 0b10 selects a key with stateMask 0b110 but not one with
      // 0b001.
      boolean updateAll = mask == 0;
      SparseArray<StateMappedValue<SoftKeyDef>> keyDefs;
      // A table installed by the merge listener takes precedence over the layout's own
      // definitions.
      if (currentDefs == null) {
        keyDefs = keyboardDefs.keyDefs.softKeyDefs;
      } else {
        keyDefs = currentDefs.softKeyDefs;
      }
      for (int i = 0, size = keyDefs.size(); i < size; i++) {
        int key = keyDefs.keyAt(i);
        StateMappedValue<SoftKeyDef> values = keyDefs
            .valueAt(i);
        if (updateAll || (values.stateMask & mask) != 0) {
          SoftKeyDef value = values
              .get(modifierState);
          if (pendingDefs == null) {
            keyboardView.setSoftKeyDef(key, value);
          } else {
            stagedKeyDefs.put(key, value);
          }
        }
      }
      // pendingDefs entries are staged after the current ones, so for the same key they overwrite
      // them before the flush.
      if (pendingDefs != null) {
        stageKeyDefs();
        flushStagedKeyDefs();
      }
    }
  }

  public final void flushStagedKeyDefs() {
    if (keyboardView != null) {
      for (int i = 0, size = stagedKeyDefs.size(); i < size; i++) {
        int key = stagedKeyDefs.keyAt(i);
        SoftKeyDef value = stagedKeyDefs.valueAt(i);
        keyboardView.setSoftKeyDef(key, value);
      }
      // The staged entries are cleared only when a view exists; without a view they wait for the
      // next flush.
      stagedKeyDefs.clear();
    }
  }

  public final void stageKeyDefs() {
    if (pendingDefs != null) {
      SparseArray<StateMappedValue<SoftKeyDef>> keyDefs = pendingDefs.softKeyDefs;
      for (int i = 0, size = keyDefs.size(); i < size; i++) {
        int key = keyDefs.keyAt(i);
        StateMappedValue<SoftKeyDef> values = keyDefs
            .valueAt(i);
        // A pending key is staged when the modifier bits touch its stateMask or it has a value for
        // state 0; a null lookup leaves any earlier staged value in place.
        if (((modifierState & values.stateMask) != 0) || values.get(0L) != null) {
          SoftKeyDef value = values
              .get(modifierState);
          if (value != null) {
            stagedKeyDefs.put(key, value);
          }
        } else {
          // noop.
        }
      }
    }
  }

  public final void updateSoftKeyDefs(long mask) {
    if (keyboardView != null) {
      boolean updateAll = mask == 0;
      SparseArray keyDefs = keyboardDefs.keyDefs.softKeyDefArrays;
      for (int i = 0, size = keyDefs.size(); i < size; i++) {
        int key = keyDefs.keyAt(i);
        StateMappedValue values = (StateMappedValue) keyDefs
            .valueAt(i);
        // Unlike updateKeyDefs, this ignores currentDefs and pendingDefs and writes directly to
        // the view.
        if (updateAll || (values.stateMask & mask) != 0) {
          keyboardView.setSoftKeyDefs(key, (SoftKeyDef[]) values
              .get(modifierState));
        } else {
          // noop
        }
      }
    }
  }
}

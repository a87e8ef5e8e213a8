/*
 * Converts a builder's ID tables into immutable lookups for one keyboard state. Each view ID maps
 * to the SoftKeyDef its key ID resolves to in builder.softKeyDefs. Each view group ID maps to the
 * resolved SoftKeyDefs, kept in list order. Key IDs with no definition are logged and dropped
 * rather than failing construction.
 */
package com.google.android.apps.inputmethod.core.metadata;

import com.google.android.apps.inputmethod.core.Logger;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Per-state soft keyboard definition. This class is immutable.
 */
public class KeyMappingDef {
  // The state in which this key mapping applies.
  public final int state;
  // The mapping between SoftKeyView IDs and SoftKeyDefs.
  public final java.util.Map softKeyViewToDefMap;
  // The mapping between SoftKeyViewGroup IDs and a list of SoftKeyDefs.
  public final java.util.Map softKeyViewGroupToDefsMap;

  /**
   * Either map is left null, not empty, when the matching builder map has no entries, so readers
   * must check for null.
   */
  KeyMappingDef(KeyMappingDef$Builder builder) {
    state = builder.state;
    if (builder.keyToViewMap.size() > 0) {
      ImmutableMap.Builder<Integer, SoftKeyDef> mb = ImmutableMap.builder();
      for (Map.Entry<Integer, Integer> entry
            : (Set<Map.Entry<Integer, Integer>>) builder.keyToViewMap.entrySet()) {
          SoftKeyDef softKeyDef =
              (SoftKeyDef) builder.softKeyDefs.get(entry.getValue());
          // For example, if view 5 points at key 0x12 and 0x12 is not in softKeyDefs, view 5 gets
          // no entry at all.
          if (softKeyDef != null) {
              mb.put(entry.getKey(), softKeyDef);
          } else {
              Logger.dfmt("SoftKey 0x%x has not been defined.", entry.getValue());
          }
      }
      softKeyViewToDefMap = mb.build();
    } else {
      softKeyViewToDefMap = null;
    }

    if (builder.groupToDefsMap.size() > 0) {
      ImmutableMap.Builder<Integer, ImmutableList<SoftKeyDef>> mb = ImmutableMap.builder();
      for (Map.Entry<Integer, ArrayList<Integer>> entry
            : (Set<Map.Entry<Integer, ArrayList<Integer>>>) builder.groupToDefsMap.entrySet()) {
          // A group with an empty ID list is left out, but a group whose keys all fail to resolve
          // still gets an empty list.
          if (entry.getValue().size() == 0) {
              continue;
          }

          ImmutableList.Builder<SoftKeyDef> lb = ImmutableList.builder();
          for (Integer key : entry.getValue()) {
              SoftKeyDef softKeyDef = (SoftKeyDef) builder.softKeyDefs.get(key);
              if (softKeyDef != null) {
                  lb.add(softKeyDef);
              } else {
                  Logger.dfmt("SoftKey 0x%x has not been defined.", key);
              }
          }
          mb.put(entry.getKey(), lb.build());
      }
      softKeyViewGroupToDefsMap = mb.build();
    } else {
      softKeyViewGroupToDefsMap = null;
    }
  }

}

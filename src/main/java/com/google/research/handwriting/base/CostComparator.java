package com.google.research.handwriting.base;

import java.util.Comparator;

/**
 * Orders cost-index pairs by rising cost.
 */
public class CostComparator implements Comparator<CostIndexPair> {
  @Override
  public int compare(CostIndexPair a, CostIndexPair b) {
    return Float.compare(a.cost, b.cost);
  }
}

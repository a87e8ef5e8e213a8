package com.google.research.handwriting.base;

/**
 * An index (of an ink segment) with the cost it is ordered by.
 */
public class CostIndexPair {
  public final float cost;
  public final int index;

  public CostIndexPair(float cost, int index) {
    this.cost = cost;
    this.index = index;
  }
}

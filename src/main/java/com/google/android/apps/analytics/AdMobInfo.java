/*
 * Holds one eagerly created shared instance whose generateAdHitId returns a new random int and
 * remembers it as the last id.
 */
package com.google.android.apps.analytics;

import java.util.Random;

public class AdMobInfo {

  private static final AdMobInfo instance = new AdMobInfo();

  private Random random = new Random();
  private int lastAdHitId;

  private AdMobInfo() {
  }

  public static AdMobInfo getInstance() {
    return instance;
  }

  public int generateAdHitId() {
    lastAdHitId = random.nextInt();
    return lastAdHitId;
  }

}

/*
 * Produces ad hit ids, delegating to the shared AdMobInfo instance only when the ads library's
 * request class can be loaded.
 */
package com.google.android.apps.analytics;

public class AdHitIdGenerator {
  private boolean adRequestPresent;

  public AdHitIdGenerator() {
    try {
      Class<?> adRequestClass = Class.forName("com.google.ads.AdRequest");
      adRequestPresent = (adRequestClass != null);
    } catch (ClassNotFoundException e) {
      adRequestPresent = false;
    }
  }
  int nextAdHitId() {
    return !adRequestPresent ? 0 : AdMobInfo.getInstance().generateAdHitId();
  }
}

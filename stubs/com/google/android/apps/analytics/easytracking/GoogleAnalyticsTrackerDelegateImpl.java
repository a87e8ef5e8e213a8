// Stand-in for the old Google Analytics library's tracker delegate (not served): keeps the session's settings; nothing is uploaded.
package com.google.android.apps.analytics.easytracking;

import android.content.Context;

public class GoogleAnalyticsTrackerDelegateImpl implements GoogleAnalyticsTrackerDelegate {
  private String accountId;
  private final String[] customVars = new String[5];

  @Override
  public void startNewSession(String accountId, int dispatchPeriod, Context context) {
    this.accountId = accountId;
  }

  @Override
  public void setSampleRate(int sampleRate) {}

  @Override
  public void setAnonymizeIp(boolean anonymizeIp) {}

  @Override
  public void stopSession() {
    accountId = null;
  }

  @Override
  public void setDebug(boolean debug) {}

  @Override
  public void setDryRun(boolean dryRun) {}

  @Override
  public boolean setCustomVar(int index, String name, String value) {
    return setCustomVar(index, name, value, 3);
  }

  /** Slots 1 to 5 hold a variable each, as the service allows. */
  @Override
  public boolean setCustomVar(int index, String name, String value, int scope) {
    if (index < 1 || index > customVars.length) {
      return false;
    }
    customVars[index - 1] = name + "=" + value;
    return true;
  }

  @Override
  public void trackPageView(String pageUrl) {}

  @Override
  public void trackEvent(String category, String action, String label, int value) {}

  /** Nothing is sent: there is no analytics server. */
  @Override
  public boolean dispatch() {
    return false;
  }
}

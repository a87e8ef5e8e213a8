package com.google.android.apps.inputmethod.libs.omaha;

import unnamed.UpdateResult;
import unnamed.UpdateSpec;

public interface IOmahaClient {

  /**
   * Checks for an update.
   */
  public UpdateResult checkUpdate(UpdateSpec spec, boolean foreground, boolean forcedCheck);

}

/*
 * Declares a single update check: a request plus foreground and forced flags yield a response.
 */
package com.google.android.apps.inputmethod.libs.omaha;

import unnamed.OmahaResponse;
import unnamed.OmahaRequest;

public interface IOmahaClient {

  /**
   * Checks for an update.
   */
  public OmahaResponse checkUpdate(OmahaRequest spec, boolean foreground, boolean forcedCheck);

}

package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Specifies the priority of a given superpack-download request.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SuperpacksDownloadPriority {

  /**
   * Denotes a superpacks-download request to be of highest priority and critical for the user.
   */
  int USER_FACING_CRITICAL = 500;

  /**
   * Denotes a superpacks-download request to be of mid priority and not critical for the user.
   */
  int USER_FACING_OPTIONAL = 300;

  /**
   * Denotes a superpacks-download request to be of low priority and not user-facing.
   */
  int NON_USER_FACING_OPTIONAL = 100;

  /** Denotes a superpacks-download request to be of default priority. */
  int DEFAULT = 0;
}

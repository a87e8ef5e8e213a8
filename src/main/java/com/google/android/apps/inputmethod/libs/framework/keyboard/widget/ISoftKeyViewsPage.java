package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * One page of a pageable soft key list.
 */
public interface ISoftKeyViewsPage extends ISoftKeyViewsHolder {
  /** Shows the definitions from startIndex on, as many as fit; returns how many were shown. */
  int setSoftKeyDefs(SoftKeyDef[] softKeyDefs, int startIndex);

  boolean setSoftKeyDef(int softKeyId, SoftKeyDef softKeyDef);

  int getMaxItemCountPerPage();

  int estimatePageCount(SoftKeyDef[] softKeyDefs);

  /** How many of the definitions from pageOffset on fit on one page. */
  int estimateSoftKeyConsumedInPage(SoftKeyDef[] softKeyDefs, int pageOffset);

  void setPageCountCallback(Runnable callback);

  void setSoftKeyDefsCallback(Runnable callback);
}

/*
 * Shared single filter that accepts an entry unless the entry is null or one of its token ids is
 * 0.
 */
package com.google.android.apps.inputmethod.libs.hmm.sync;

import unnamed.UserDictEntryProto;

/**
 * Exclude all user dictionary entries that contain at least one English token.
 */
public class ExcludeEnglishTokenFilter implements UserDictSyncTask$UserDictEntryProtoFilter {

  public static final ExcludeEnglishTokenFilter INSTANCE = new ExcludeEnglishTokenFilter();

  private ExcludeEnglishTokenFilter() {
  }

  @Override
  public boolean accept(UserDictEntryProto entry) {
    if (entry == null) {
      return false;
    }
    // An entry with null or empty token ids is accepted, because it has no zero id to reject.
    if ((entry.tokenIds == null) || (entry.tokenIds.length == 0)) {
      return true;
    }
    for (int tokenId : entry.tokenIds) {
      if (tokenId == 0) {
        return false;
      }
    }
    return true;
  }
}

package com.google.android.apps.inputmethod.libs.framework.core;

import android.net.Uri;

import unnamed.ContentCommitInfo;

/**
 * Rich content that an extension commits to the editor; the same content as a keyboard's.
 */
public class ContentData extends ContentCommitInfo {
  public ContentData(Uri contentUri, String mimeType, String description, Uri linkUri) {
    super(contentUri, mimeType, description, linkUri);
  }
}

package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.ContentCommitInfo;

/**
 * Rich content that an extension commits to the editor; the same content as a keyboard's.
 */
public class ContentData extends ContentCommitInfo {
}

package com.google.android.apps.xcn.libraries.clearcut.core;

import com.google.android.apps.xcn.libraries.clearcut.persistence.LogCommitService;
import com.google.android.apps.xcn.libraries.clearcut.uploader.ClearcutUploaderService;

/**
 * Component interface of the Clearcut logger library.
 */
public interface ClearcutLoggerComponent
    extends LogCommitService.CommitCallback,
        ClearcutUploaderService.UploadCallback {
}

/*
 * Contract for starting, cancelling and tracking package downloads; handleDownloadComplete takes a
 * numeric download id, and status checking starts and stops separately.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import unnamed.DownloadRequest;
import unnamed.DownloadablePackage;

public interface IDownloadManager {
    void cancel(DownloadablePackage downloadablePackage);

    void download(DownloadRequest downloadRequest);

    void handleDownloadComplete(long downloadId);

    boolean isDownloading(DownloadablePackage downloadablePackage);

    void startCheckingDownloadStatus();

    void stopCheckingDownloadStatus();
}

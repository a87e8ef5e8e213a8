/*
 * Callback pair for a package download: both receive the package and its update info, and success
 * also receives the resulting files.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import java.io.File;

import unnamed.DownloadablePackage;
import unnamed.UpdateInfo;

public interface DownloadListener {
    void onDownloadFailed(DownloadablePackage downloadablePackage, UpdateInfo updateInfo);

    void onDownloadSuccess(DownloadablePackage downloadablePackage, UpdateInfo updateInfo, File... files);
}

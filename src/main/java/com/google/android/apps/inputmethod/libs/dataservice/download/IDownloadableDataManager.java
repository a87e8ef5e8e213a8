/*
 * Contract for the registry of downloadable data packages. Package definitions are registered one
 * at a time or from a resource id, and consumers subscribe per package or per locale. The manager
 * tracks the downloaded version of each package, answers whether an update exists, and runs update
 * checks followed by downloads. Consumers hear of results through DownloadableDataConsumer
 * callbacks, including a notice before a package's data is removed. init takes a context and a
 * resource id and reports success, and isInitialized can be queried afterwards.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;

import java.io.File;
import java.util.Locale;

import unnamed.DownloadablePackage;
import unnamed.UpdateInfo;
import unnamed.VersionNumber;

public interface IDownloadableDataManager {
    /**
     * Sentinel for an unknown file size, kept apart from real byte counts, which are zero or more.
     */
    public static final int UNKNOWN_FILE_SIZE = -1;

    /**
     * getConsumerId identifies each consumer; the other callbacks report the download outcome and
     * the upcoming removal of a package's data.
     */
    public interface DownloadableDataConsumer {
        String getConsumerId();

        void onDownloadFailed(DownloadablePackage downloadablePackage, UpdateInfo updateInfo);

        void onDownloadSuccess(DownloadablePackage downloadablePackage, UpdateInfo updateInfo);

        void onDownloadableDataToBeRemoved(DownloadablePackage downloadablePackage);
    }

    void clearDownloaded(DownloadablePackage downloadablePackage);

    File computeDataPackageFile(DownloadablePackage downloadablePackage);

    TaskListener getCheckUpdateTaskListener(DownloadablePackage downloadablePackage);

    DownloadablePackage getDataPackageDef(String packageId);

    DownloadablePackage[] getDataPackageDefs();

    DownloadablePackage[] getDataPackageDefsForConsumer(DownloadableDataConsumer downloadableDataConsumer);

    File getDataPackageFolder(DownloadablePackage downloadablePackage);

    VersionNumber getDownloadedVersion(DownloadablePackage downloadablePackage);

    boolean hasUpdate(DownloadablePackage downloadablePackage);

    boolean init(Context context, int resId);

    boolean isDataConsumerRegistered(DownloadableDataConsumer downloadableDataConsumer, DownloadablePackage downloadablePackage);

    boolean isDownloaded(DownloadablePackage downloadablePackage);

    boolean isDownloading(DownloadablePackage downloadablePackage);

    boolean isInitialized();

    void registerDataConsumer(DownloadableDataConsumer downloadableDataConsumer, Locale locale);

    void registerDataConsumer(DownloadableDataConsumer downloadableDataConsumer, DownloadablePackage downloadablePackage);

    void registerDataPackageDef(DownloadablePackage downloadablePackage);

    void registerDataPackageDefs(int resId);

    void remove(DownloadablePackage downloadablePackage);

    void runCheckUpdateTaskAndDownload(DownloadablePackage downloadablePackage);

    void setDownloaded(DownloadablePackage downloadablePackage, VersionNumber version);

    void unregisterDataConsumer(DownloadableDataConsumer downloadableDataConsumer, Locale locale);

    void unregisterDataConsumer(DownloadableDataConsumer downloadableDataConsumer, DownloadablePackage downloadablePackage);
}

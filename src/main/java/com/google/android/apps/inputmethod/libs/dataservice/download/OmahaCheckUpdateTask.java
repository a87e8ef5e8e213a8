/*
 * Checks for package updates with an Omaha request holding two apps. The first is the package,
 * keyed by its UUID package id and carrying the higher of its bundled and downloaded versions. The
 * second is the client, keyed by a UUID from the package extras and carrying the APK version code.
 * The response entry for the package becomes result, with its manifest files turned into FileInfo
 * entries. doInBackground returns whether a usable response arrived, and runCheck and getResult
 * return result afterwards.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.apps.inputmethod.libs.omaha.IOmahaClient;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import unnamed.CheckUpdateTask;
import unnamed.DefaultOmahaClient;
import unnamed.DownloadableDataManagerHolder;
import unnamed.DownloadablePackage;
import unnamed.FileInfo;
import unnamed.Logger;
import unnamed.OmahaApp;
import unnamed.OmahaAppResponse;
import unnamed.OmahaFileInfo;
import unnamed.OmahaRequest;
import unnamed.OmahaResponse;
import unnamed.UpdateInfo;
import unnamed.VersionNumber;

public class OmahaCheckUpdateTask extends CheckUpdateTask {
    /**
     * Set by buildAndCheckUpdate; stays null when the response or its appResponses is missing or
     * the check throws.
     */
    public UpdateInfo result;

    private Boolean buildAndCheckUpdate() {
        // Both ids must be UUID strings; the parsing happens before the try block, so a bad or
        // null id throws out of the method.
        CharSequence omahaClientId = this.taskInfo.extraValues.getString(R.id.extra_omaha_client_id, null);
        UUID packageUuid = UUID.fromString(this.taskInfo.packageAppId);
        UUID clientUuid = UUID.fromString((String) omahaClientId);
        OmahaRequest omaha = new OmahaRequest();
        OmahaApp app = new OmahaApp(packageUuid);
        app.version = getCurrentVersion(this.taskInfo).toString();
        OmahaApp client = new OmahaApp(clientUuid);
        client.version = Integer.toString(getVersionCode());
        omaha.add(app);
        omaha.add(client);
        try {
            IOmahaClient omahaClient = new DefaultOmahaClient();
            // The flag passed is true only for a foreground check of a package that is missing or
            // older than its bundled version.
            OmahaResponse response = omahaClient.checkUpdate(omaha, false, this.taskInfo.extraValues.getBoolean(R.id.extra_omaha_is_foreground, false) && needsUpdate(this.taskInfo));
            if (response != null && response.appResponses != null) {
                boolean success = false;
                // The response must contain an entry for the package UUID, since appResponse is
                // used without a null check.
                OmahaAppResponse appResponse = response.appResponses.get(UUID.fromString(this.taskInfo.packageAppId));
                // Success needs status "ok" in any letter case and a manifest with at least one
                // file.
                if ("ok".equalsIgnoreCase(appResponse.status) && appResponse.manifest != null && appResponse.manifest.files.size() > 0) {
                    success = true;
                }
                if (success && appResponse.manifest.files.size() > 0) {
                    List<FileInfo> fileInfos = new ArrayList<>();
                    Iterator iterator = ((ArrayList) appResponse.manifest.files).iterator();
                    while (iterator.hasNext()) {
                        OmahaFileInfo info = (OmahaFileInfo) iterator.next();
                        fileInfos.add(new FileInfo(info.url, info.size, info.checksum));
                    }
                    // hasUpdate is true whenever the server returns files; no version comparison
                    // happens here.
                    this.result = new UpdateInfo(true, appResponse.manifest.version, fileInfos);
                    return true;
                }
                // Any other status or an empty manifest still counts as a completed check, with a
                // no-update result.
                this.result = new UpdateInfo(false, null, null);
                return true;
            }
            return false;
        } catch (IllegalArgumentException e) {
            Logger.warning(e, "Omaha update check failed in %s", getClass().getName());
            return false;
        }
    }

    /**
     * Uses the bundled version unless a downloaded copy is newer; e.g. bundled 5 and downloaded 7
     * give 7, and downloaded 3 gives 5.
     */
    private VersionNumber getCurrentVersion(DownloadablePackage info) {
        IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
        if (!manager.isDownloaded(info)) {
            return info.version;
        }
        VersionNumber clientVersion = manager.getDownloadedVersion(info);
        return clientVersion.compareVersion(info.version) < 0 ? info.version : clientVersion;
    }

    /**
     * True when nothing is downloaded yet or when the downloaded version is below the package's
     * own version.
     */
    private boolean needsUpdate(DownloadablePackage info) {
        IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
        if (!manager.isDownloaded(info)) {
            return true;
        }
        return manager.getDownloadedVersion(info).compareVersion(info.version) < 0;
    }

    /**
     * Reads this APK's versionCode and falls back to 0 when the package cannot be found.
     */
    private int getVersionCode() {
        try {
            PackageInfo appInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            return appInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warning(e, "APK not found with package name %s", this.context.getPackageManager());
            return 0;
        }
    }

    @Override
    protected final UpdateInfo runCheck() {
        return this.result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildAndCheckUpdate();
    }

    @Override
    protected final Object getResult() {
        return runCheck();
    }
}

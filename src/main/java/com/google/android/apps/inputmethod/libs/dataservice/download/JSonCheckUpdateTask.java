/*
 * Checks for a newer data package by fetching a JSON list from the URL stored in the package's
 * extras and finding the entry for its package id. doInBackground gates the check on experiment
 * flags for two package families, downloads into a reused buffer, parses it and stores the outcome
 * in result. runCheck and getResult only return that field, so they give a meaningful value only
 * after doInBackground. The background result is true only when the fetch and parse both succeed
 * and the remote version is newer than the downloaded one.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.text.TextUtils;

import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasicHttpFileDownloader;
import unnamed.CheckUpdateTask;
import unnamed.DownloadableDataManagerHolder;
import unnamed.EventReporters;
import unnamed.ExperimentKey;
import unnamed.FileInfo;
import unnamed.ImeLogEvent;
import unnamed.Logger;
import unnamed.UpdateInfo;
import unnamed.VersionNumber;

public class JSonCheckUpdateTask extends CheckUpdateTask {
    public final ExperimentKey experiments;
    public final BasicHttpFileDownloader httpClient;
    public final IDownloadableDataManager manager;
    /**
     * Reset before each fetch so bytes from an earlier run do not mix into the response.
     */
    public final ByteArrayOutputStream responseBuffer;
    /**
     * Null until doInBackground runs. After that it is set on every path except the
     * experiment-flag exit, and it holds a no-update UpdateInfo on fetch or parse failure.
     */
    public UpdateInfo result;

    /**
     * Default wiring uses the global experiment configuration, the shared data manager and a fresh
     * downloader and buffer.
     */
    public JSonCheckUpdateTask() {
        this(ExperimentConfigurationManager.INSTANCE, DownloadableDataManagerHolder.getDataManager(), new BasicHttpFileDownloader(), new ByteArrayOutputStream());
    }

    private JSonCheckUpdateTask(ExperimentKey experiments, IDownloadableDataManager manager, BasicHttpFileDownloader httpClient, ByteArrayOutputStream buffer) {
        this.experiments = experiments;
        this.manager = manager;
        this.httpClient = httpClient;
        this.responseBuffer = buffer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean proceed;
        boolean succeeded = true;
        // Package ids with the conv2query or emoji search prefixes need their experiment flag on;
        // all other packages always proceed.
        if (this.taskInfo.packageAppId.startsWith("gboard_conv2query_")) {
            proceed = this.experiments.getBoolean(R.bool.c2q_model_update_enabled);
        } else if (this.taskInfo.packageAppId.startsWith("emoji_search_")) {
            proceed = this.experiments.getBoolean(R.bool.emoji_model_update_enabled);
        } else {
            proceed = true;
        }
        if (!proceed) {
            Logger.debug("JSonCheckUpdateTask", "doInBackground() : Disabled by experiment flag %s", this.context.getResources().getResourceEntryName(R.bool.c2q_model_update_enabled));
            return false;
        }
        // The update URL comes from the package's extra values with no null check, so a missing
        // extra makes toString throw.
        CharSequence updateUrl = this.taskInfo.extraValues.getString(R.id.extra_json_update_url, null);
        this.responseBuffer.reset();
        if (!this.httpClient.download(updateUrl.toString(), this.responseBuffer, "GET")) {
            Logger.warning("JSonCheckUpdateTask", "fetchUpdateInfo() : Failed to download %s", updateUrl);
            // A download failure is reported as error code 1 and a parse failure below as code 4;
            // each leaves a no-update result.
            this.result = new UpdateInfo(false, null, null);
            EventReporters.INSTANCE.log(ImeLogEvent.DOWNLOADABLE_PACKAGE_ERROR, 1);
            proceed = false;
        } else {
            proceed = true;
        }
        if (proceed) {
            String json = this.responseBuffer.toString();
            // The remote version is compared against the version the manager reports as
            // downloaded.
            this.result = parseUpdateInfo(json, this.taskInfo.packageAppId, this.manager.getDownloadedVersion(this.taskInfo));
            if (this.result == null) {
                Logger.warning("JSonCheckUpdateTask", "fetchUpdateInfo() : Failed to parse %s", updateUrl);
                this.result = new UpdateInfo(false, null, null);
                EventReporters.INSTANCE.log(ImeLogEvent.DOWNLOADABLE_PACKAGE_ERROR, 4);
                succeeded = false;
            }
        } else {
            succeeded = proceed;
        }
        if (!succeeded || !this.result.hasUpdate) {
            return false;
        }
        return true;
    }

    /**
     * Expects a top-level JSON array of objects and uses the first object whose package_id equals
     * appId. It returns null when none matches, when version or url is empty, or when the JSON is
     * malformed or holds a non-object element. For example,
     * [{"package_id":"p","version":"3","url":"u"}] yields one FileInfo with size 0 and an empty
     * hash.
     */
    private static UpdateInfo parseUpdateInfo(String jsonStr, String appId, VersionNumber localVersion) {
        try {
            JSONArray json = new JSONArray(jsonStr);
            int i = 0;
            JSONObject file = null;
            boolean found = false;
            while (true) {
                if (i < json.length()) {
                    file = json.getJSONObject(i);
                    if (appId.equals(file.optString("package_id"))) {
                        found = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // When nothing matches, file still holds the last object checked, so found is what
            // decides.
            if (!found || file == null) {
                Logger.warning("JSonCheckUpdateTask", "parse() : Wrong or missing package_id in:\n%s", jsonStr);
                return null;
            }
            String versionNumStr = file.optString("version");
            if (TextUtils.isEmpty(versionNumStr)) {
                Logger.warning("JSonCheckUpdateTask", "parse() : Missing version in:\n%s", jsonStr);
                return null;
            }
            String url = file.optString("url");
            if (TextUtils.isEmpty(url)) {
                Logger.warning("JSonCheckUpdateTask", "parse() : Missing url in:\n%s", jsonStr);
                return null;
            }
            // A missing filesize or sha256hash falls back to 0 or an empty string instead of
            // failing the parse.
            long fileSize = file.optLong("filesize");
            String sha256 = file.optString("sha256hash");
            ArrayList<FileInfo> fileInfos = new ArrayList<>();
            fileInfos.add(new FileInfo(url, fileSize, sha256));
            // hasUpdate is true only when compareVersion of the local version against the remote
            // one returns below zero.
            boolean hasUpdate = localVersion.compareVersion(VersionNumber.parse(versionNumStr)) < 0;
            return new UpdateInfo(hasUpdate, versionNumStr, fileInfos);
        } catch (JSONException e) {
            Logger.error("JSonCheckUpdateTask", e, "parse() : Parsing error in:\n%s", jsonStr);
            return null;
        }
    }

    @Override
    protected final UpdateInfo runCheck() {
        return this.result;
    }

    @Override
    protected final Object getResult() {
        return runCheck();
    }
}

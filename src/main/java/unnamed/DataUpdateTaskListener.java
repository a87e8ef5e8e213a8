/*
 * Handles the end of an update-check task for one downloadable package. When the task's result
 * lists at least one file, it records the remote version, checksums and sizes in preferences under
 * keys derived from the package id. It then builds a DownloadRequest for those files and passes it
 * to the download manager, with the data manager as the listener. Every other outcome, including a
 * task error, is reported to the data manager as a failed download.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;
import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class DataUpdateTaskListener implements TaskListener
{
    public final Context context;
    public final AbstractDownloadableDataManager dataManager;
    public final DownloadablePackage packageInfo;
    public final IDownloadManager downloadManager;
    /**
     * Receives the remote version, checksum and size entries written in onTaskFinished.
     */
    public final Preferences sharedPrefs;
    /**
     * Only read here, for the download notification visibility.
     */
    public final Preferences settings;

    DataUpdateTaskListener(Context context, AbstractDownloadableDataManager dataManager, DownloadablePackage packageInfo, Preferences sharedPrefs, Preferences settings, IDownloadManager downloadManager)
    {
        this.context = context;
        this.dataManager = dataManager;
        this.packageInfo = packageInfo;
        this.downloadManager = downloadManager;
        this.sharedPrefs = sharedPrefs;
        this.settings = settings;
    }

    @Override
    public final void onTaskStart()
    {
    }

    @Override
    public final void onTaskProgress(int type)
    {
    }

    @Override
    public final void onTaskError(int type)
    {
        Logger.debug("DownloadableDataManager", "onTaskError() : MessageId = %d", new Object[]{type});

        // A task error carries no update info, so the failure is reported with null.
        dataManager.onDownloadFailed(packageInfo, null);
    }

    @Override
    public final void onTaskFinished(boolean success, Object result)
    {
        // The cast is unchecked, so the task must deliver an UpdateInfo or null; any other type
        // throws ClassCastException.
        UpdateInfo updateInfo = (UpdateInfo)result;

        Logger.debug("DownloadableDataManager", "onTaskFinished() : %s : %s", new Object[]{(success ? "Success" : "Failure"), ((updateInfo != null) && (updateInfo.hasUpdate) && (updateInfo.files != null) && (updateInfo.files.size() > 0) ? "Has Update" : "No Update")});

        // Uses the same test as the log line above: the info is non-null, hasUpdate is set, and
        // the file list is non-null and non-empty.
        if ((updateInfo != null) && (updateInfo.hasUpdate) && (updateInfo.files != null) && (updateInfo.files.size() > 0))
        {
            Preferences prefs = sharedPrefs;
            // keys and values are parallel arrays: index 0 holds the version, 1 the checksums and
            // 2 the sizes.
            String[] keys = new String[] { AbstractDownloadableDataManager.remoteVersionKey(packageInfo.packageAppId), AbstractDownloadableDataManager.remoteFileSha1Key(packageInfo.packageAppId), AbstractDownloadableDataManager.remoteFileSizeKey(packageInfo.packageAppId) };
            Object[] values = new Object[3];
            values[0] = updateInfo.version;

            String hashes;
            if ((updateInfo != null) && (updateInfo.files != null) && !updateInfo.files.isEmpty())
            {
                List<Object> hashList = new ArrayList<>();
                for (FileInfo file : updateInfo.files)
                {
                    hashList.add(file.checksum);
                }
                // Checksums are joined with spaces in file order and nulls are dropped, so
                // checksums "a", null, "c" give "a c".
                hashes = Joiner.on(" ").skipNulls().join(hashList);
            }
            else
            {
                Logger.warning("DownloadableDataManager", "joinHashString() : Invalid DownloadablePackageUpdateInfo", new Object[0]);
                hashes = "";
            }
            values[1] = hashes;

            String fileSizes;
            if ((updateInfo != null) && (updateInfo.files != null) && !updateInfo.files.isEmpty())
            {
                List<Object> sizeList = new ArrayList<>();
                for (FileInfo file : updateInfo.files)
                {
                    // Sizes are boxed longs and so never null; three files of 10, 20 and 30 bytes
                    // give "10 20 30".
                    sizeList.add(Long.valueOf(file.size));
                }
                fileSizes = Joiner.on(" ").skipNulls().join(sizeList);
            }
            else
            {
                Logger.warning("DownloadableDataManager", "joinFileSize() : Invalid DownloadablePackageUpdateInfo", new Object[0]);
                fileSizes = "";
            }
            values[2] = fileSizes;

            // Store every value with the editor method matching its type, then apply once
            SharedPreferences.Editor editor = prefs.getEditor();
            for (int index = 0; index < keys.length; index++)
            {
                String key = keys[index];
                Object value = values[index];

                // updateInfo.version also goes through this dispatch, so its runtime type picks
                // the editor call. A type that matches none of these and is not a set of strings
                // throws IllegalArgumentException before apply runs, so nothing is written.
                if (value instanceof Boolean)
                    editor.putBoolean(key, (Boolean)value);
                else if (value instanceof Integer)
                    editor.putInt(key, (Integer)value);
                else if (value instanceof Long)
                    editor.putLong(key, (Long)value);
                else if (value instanceof Float)
                    editor.putFloat(key, (Float)value);
                else if (value instanceof String)
                    editor.putString(key, (String)value);
                else
                {
                    // Only sets made of strings can be stored
                    boolean allStrings = false;
                    if (value instanceof Set)
                    {
                        Predicate<Object> isString = Predicates.instanceOf(String.class);
                        Iterator iterator = ((Set)value).iterator();
                        // An empty set passes this test and is stored as an empty string set.
                        Preconditions.checkNotNull(isString);
                        allStrings = true;
                        while (iterator.hasNext())
                        {
                            if (!isString.apply(iterator.next()))
                            {
                                allStrings = false;
                                break;
                            }
                        }
                    }
                    if (!allStrings)
                        throw new IllegalArgumentException(String.valueOf(value) + " is unexpected type (" + value.getClass().getCanonicalName() + ")");
                    editor.putStringSet(key, (Set)value);
                }
            }
            // apply commits all three entries together and writes them to disk asynchronously.
            editor.apply();

            DownloadRequest request = new DownloadRequest();

            Uri[] uris;
            if ((updateInfo != null) && (updateInfo.files != null) && !updateInfo.files.isEmpty())
            {
                uris = new Uri[updateInfo.files.size()];
                for (int index = 0; index < updateInfo.files.size(); index++)
                {
                    // Each file name is parsed as a download Uri in list order, so the Uri at each
                    // index lines up with the checksum and size stored at the same position.
                    uris[index] = Uri.parse(updateInfo.files.get(index).name);
                }
            }
            else
            {
                Logger.warning("DownloadableDataManager", "getUriArray() : Invalid DownloadablePackageUpdateInfo", new Object[0]);
                uris = new Uri[0];
            }

            request = request.setUris(uris);

            request.packageDef = packageInfo;
            // A package flagged for metered networks ignores the user setting. Otherwise either a
            // debug build or the preference, which defaults to false, permits it.
            if (packageInfo.alwaysAllowMeteredNetwork)
            {
                request.allowMeteredNetwork = true;
            }
            else
            {
                boolean allowMetered = DebugFlags.DEBUG || dataManager.defaultPreferences.getBoolean(R.string.pref_key_allow_download_with_metered_network, false);
                request.allowMeteredNetwork = allowMetered;
            }
            // Battery use follows the metered rule without the debug override: the package flag,
            // or else the preference, which defaults to false.
            request.allowDownloadWithBattery = packageInfo.alwaysAllowDownloadWithBattery || dataManager.defaultPreferences.getBoolean(R.string.pref_key_allow_download_with_battery, false);

            request.title = "";
            request.description = "";
            request.notificationVisibility = settings.getInt(R.string.pref_key_download_notification_visibility);
            // The data manager is the only listener registered for this request's download events.
            request.listeners = new DownloadListener[] { dataManager };
            request.info = updateInfo;

            downloadManager.download(request);
        }
        else
        {
            // No info, no update, or a null or empty file list all end here, and updateInfo may be
            // null.
            dataManager.onDownloadFailed(packageInfo, updateInfo);
        }
    }
}

/*
 * Tracks files in the storage context's files directory through a private preferences file, where
 * each tracked file has a "file.<name>" entry holding its metadata as "key:value" strings.
 * saveMetadata, removeMetadata and getFileMetadata edit or read those entries. cleanFiles asks the
 * delete strategies which entries to drop and removes both the entry and the file of that name.
 * deleteFiles is the shared step that deletes files and their keys in one batched edit, and the
 * preference-touching methods are synchronized on the instance.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.common.base.MoreObjects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ComponentSettings;
import unnamed.Environment;
import unnamed.FileMetadataBuilder;
import unnamed.LeftoverFileStrategy;
import unnamed.Logger;
import unnamed.OldFileStrategy;
import unnamed.UnusedFileStrategy;

public final class TransientFileCleaner {

    /**
     * Shared by every instance; cleanAllTransientFiles passes all three, in this order.
     */
    public static final DeleteStrategy unusedFileStrategy = new UnusedFileStrategy();

    public static final DeleteStrategy oldFileStrategy = new OldFileStrategy();

    public static final DeleteStrategy leftoverStrategy = new LeftoverFileStrategy();

    public interface DeleteStrategy {

        public boolean shouldDelete(Context context, String fileName, FileMetadataBuilder metadata);
    }

    /**
     * Used only to reach the default shared preferences in clearCachedVersionNames.
     */
    public final Context context;

    /**
     * Source of the preferences file, the files directory and the context handed to strategies.
     */
    public final Context storageContext;

    public TransientFileCleaner(final Context context) {
        this.context = context;
        // firstNonNull falls back to the given context when getApplicationContext returns null.
        this.storageContext = ComponentSettings.getStorageContext(MoreObjects.firstNonNull(
                context.getApplicationContext(), context));
    }

    private final SharedPreferences getPreferences() {
        // The store is named after the storage package, e.g. package "a.b" gives
        // "a.b_transient_files".
        String storageName = storageContext.getPackageName() + "_transient_files";
        return storageContext.getSharedPreferences(storageName, Context.MODE_PRIVATE);
    }

    public final synchronized boolean saveMetadata(String fileName, FileMetadataBuilder metadata) {
        // Validate fileName.
        if (fileName.length() == 0 || fileName.indexOf(File.separatorChar) >= 0) {
            Logger.error("TransientFileCleaner", "Invalid file name '%s'", fileName);
            return false;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        String key = "file." + fileName;
        // Each attribute becomes one "key:value" string, e.g. {lang=en} gives "lang:en"; the set
        // replaces any earlier entry for this file.
        Set<String> metadataSet = new HashSet<String>();
        for (Map.Entry<String, String> entry : metadata.attributes.entrySet()) {
            metadataSet.add(entry.getKey() + ":" + entry.getValue());
        }
        // apply() writes to disk asynchronously, so true means the edit was queued, not that it
        // was persisted.
        editor.putStringSet(key, metadataSet).apply();

        return true;
    }

    public final synchronized boolean removeMetadata(String fileName) {
        // Validate fileName.
        if (fileName.length() == 0 || fileName.indexOf(File.separatorChar) >= 0) {
            Logger.error("TransientFileCleaner", "Invalid file name '%s'", fileName);
            return false;
        }

        SharedPreferences prefs = getPreferences();
        String key = "file." + fileName;
        // Returns true only when an entry existed; the file itself is left in place.
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
            return true;
        }
        return false;
    }

    public final synchronized FileMetadataBuilder getFileMetadata(final String fileName) {
        SharedPreferences prefs = getPreferences();
        String key = "file." + fileName;
        // No name check here; an unknown name yields null rather than empty metadata.
        Set<String> metadata = prefs.getStringSet(key, null);
        if (metadata != null) {
            return FileMetadataBuilder.fromStringSet(metadata);
        }
        return null;
    }

    public final synchronized int clearCachedVersionNames() {
        // Works on the app's default preferences, not the transient-files store, deleting each
        // "cached_version_name_" key together with the file named by the rest of the key.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Collection<String> filesToDelete = new ArrayList<String>();
        final String fileTypePrefix = "cached_version_name_";

        for (final String key : prefs.getAll().keySet()) {
            if (key.startsWith(fileTypePrefix)) {
                filesToDelete.add(key);
            }
        }

        deleteFiles(prefs, fileTypePrefix, filesToDelete);
        // Counts every matching key, including those whose file could not be deleted.
        return filesToDelete.size();
    }

    public final synchronized int cleanAllTransientFiles() {
        return cleanFiles(unusedFileStrategy, oldFileStrategy, leftoverStrategy);
    }

    public final synchronized int cleanFiles(final DeleteStrategy... strategies) {
        SharedPreferences prefs = getPreferences();

        // Every "file.name." entry is deleted together with its file; "file." entries are
        // deleted when one of the strategies asks for it.
        final String indexPrefix = "file.name.";
        final String metadataPrefix = "file.";

        // Build the collection of files to delete.
        Collection<String> filesToDelete = new ArrayList<String>();
        // First pass: every "file.name." key is collected regardless of the strategies.
        for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(indexPrefix)) {
                filesToDelete.add(key);
            }
        }

        // Remove them from the index, and delete their files.
        deleteFiles(prefs, indexPrefix, filesToDelete);

        // The second pass reads the map again after the first batch was applied, so the removed
        // "file.name." keys, which also match "file.", are not listed again.
        prefs = getPreferences();
        filesToDelete = new ArrayList<String>();
        // Now delete the metadata.
        for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            final String key = entry.getKey();

            if (key.startsWith(metadataPrefix)) {
                if (entry.getValue() instanceof Integer) {
                    // Entries stored as an integer are always deleted.
                    filesToDelete.add(key);
                    continue;
                }
                // Any non-integer value is cast to a string set, the form saveMetadata writes.
                final FileMetadataBuilder fileMetadata = FileMetadataBuilder.fromStringSet(
                        (Set<String>) entry.getValue());
                // Strategies are asked in the given order and the first yes adds the key once;
                // with no strategies, only integer entries are removed in this pass.
                for (DeleteStrategy strategy : strategies) {
                    String fileName = key.substring(metadataPrefix.length());
                    if (strategy.shouldDelete(storageContext, fileName, fileMetadata)) {
                        filesToDelete.add(key);
                        break;
                    }
                }
            }
        }
        deleteFiles(prefs, metadataPrefix, filesToDelete);
        // The count covers only this second pass, not the "file.name." entries removed before.
        return filesToDelete.size();
    }

    private final void deleteFiles(final SharedPreferences prefs, final String prefix,
            final Collection<String> filesToDelete) {

        Logger.info("TransientFileCleaner", "Deleting %d files", filesToDelete.size());
        if (!filesToDelete.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (final String key : filesToDelete) {
                // The prefix is stripped to get the file name, e.g. key "file.a.bin" with prefix
                // "file." deletes a.bin.
                File f = getFile(key.substring(prefix.length()));
                if (!f.delete()) {
                    Logger.warn("TransientFileCleaner", "Failed to delete file %s",
                            f.getAbsolutePath());
                }
                // The key is removed even when the delete fails, so that file is no longer
                // tracked.
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * Not synchronized; resolves the name against the storage context's files directory.
     */
    public final File getFile(final String fileName) {
        if (fileName.length() == 0 || fileName.indexOf(File.separatorChar) >= 0) {
            Logger.error("TransientFileCleaner", "Invalid file name '%s'", fileName);
        }
        return new File(storageContext.getFilesDir(), fileName);
    }

    @Override
    public final synchronized String toString() {
        return getPreferences().toString();
    }

    public static String getVersionTag(Context context) {
        // Locale.US keeps the digits ASCII; e.g. version name "1.2" and code 34 give "1.2_34".
        return String.format(Locale.US, "%s_%d",
                             Environment.getAppVersionName(context),
                             Environment.getAppVersionCode(context));
    }

    public static String getBuildTag() {
        // E.g. SDK level 28 with Build.TIME 12345 gives "28_12345".
        return String.format(Locale.US, "%d_%d", Build.VERSION.SDK_INT, Build.TIME);
    }
}

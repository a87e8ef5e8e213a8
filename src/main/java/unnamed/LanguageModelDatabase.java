/*
 * Keeps, for each locale, a list of language model entries built from dictionary metadata and
 * matched against model files in cache, staging and bundled sources. reload parses the metadata
 * and makes one entry per item. It then attaches the on-disk descriptors whose content version
 * matches an entry, and sorts each list newest first. findBestLanguageModel returns the first
 * entry in that order with a valid descriptor. The mark methods and commitStagedDescriptor move
 * one entry, found by locale and content version, between download states. Every method that reads
 * or changes the map is synchronized on the instance, apart from the private helpers they call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LanguageModelDatabase
{
    /**
     * descriptor is either the chosen entry's descriptor or a MAIN placeholder. metadata is taken
     * from the first entry that was passed over while no valid descriptor had been found.
     */
    public static final class FindResult
    {
        public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;
        public ProfileEntry metadata;

        FindResult(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor)
        {
            this.descriptor = descriptor;
        }
    }

    /**
     * Pairs one metadata item with the descriptor currently attached to it. The natural order is
     * newest content version first, then priority.
     */
    static final class LocaleEntry implements Comparable
    {
        public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;
        public final ProfileEntry metadata;
        /**
         * Set when a bundled file has the same version as an entry that is already CACHED; the
         * cached descriptor is kept in that case.
         */
        public boolean wasBundled;

        /**
         * Starts as an AVAILABLE descriptor with type, key and value copied from metadata and no
         * file path; populateEntry may replace it.
         */
        LocaleEntry(ProfileEntry profileEntry)
        {
            this.metadata = profileEntry;
            this.descriptor = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
            this.descriptor.type = profileEntry.type;
            this.descriptor.supportLevel = ResourceInfo.DownloadState.AVAILABLE;
            this.descriptor.languageCode = profileEntry.key;
            this.descriptor.fileUrl = profileEntry.value;
        }

        @Override
        public final int compareTo(Object obj)
        {
            LocaleEntry otherEntry = (LocaleEntry)obj;

            // Compare content versions, newest first
            int i = (int)((LocaleEntry)obj).metadata.createdAt - (int)this.metadata.createdAt;
            if (i == 0)
            {
                // Tie breaker : compare priority
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor1 = this.descriptor;
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor2 = otherEntry.descriptor;
                // On equal versions, the entry with the lower priorityOf value sorts first: 1
                // against 3 gives -2.
                i = DescriptorLoader.priorityOf(DescriptorLoader.PRIORITY, descriptor1) - DescriptorLoader.priorityOf(DescriptorLoader.PRIORITY, descriptor2);
            }

            return i;
        }

        @Override
        public final String toString()
        {
            int supportLevel = this.descriptor.supportLevel.getNumber();
            String language = this.metadata.key;
            String country = this.metadata.value;
            long contentVersion = this.metadata.createdAt;
            String filePath = this.descriptor.filePath;
            boolean wasBundled = this.wasBundled;

            return ("LanguageModelEntry : status :" + supportLevel + "/ language: " + language
                    + "/ country: " + country
                    + "/ contentVersion: " + contentVersion
                    + "/ FilePath = " + filePath
                    + "/ mWasBundled = "+ wasBundled);
        }
    }

    /**
     * Created once by getInstance with the first context passed; contexts passed on later calls
     * are ignored.
     */
    public static LanguageModelDatabase singleton;

    public final Context context;
    /**
     * Each list is sorted by LocaleEntry order at the end of reload. populateEntry may append
     * synthesized entries before that sort.
     */
    public final Map<Locale, List<LocaleEntry>> mEntriesByLocale;
    /**
     * Set only by a full reload; while true, isLoaded answers true for any set of locales.
     */
    public boolean mIsFullyLoaded;
    /**
     * Collects the locales covered by partial reloads. A full reload clears it, because the flag
     * then covers every locale.
     */
    public final Set<Locale> mLoadedLocales;


    public static LanguageModelDatabase getInstance(Context context)
    {
        synchronized (LanguageModelDatabase.class)
        {
            if (singleton == null)
                singleton = new LanguageModelDatabase(context);
        }
        synchronized (LanguageModelDatabase.class)
        {
            return singleton;
        }
    }

    private LanguageModelDatabase(Context context)
    {
        this.context = context;
        this.mEntriesByLocale = new HashMap();
        this.mLoadedLocales = new HashSet();
    }

    /**
     * Returns an empty string when the locale has no list. Otherwise it returns the first
     * non-empty metadata detail in list order, or the Locale's own display name when no entry has
     * one.
     */
    public final synchronized String getDisplayName(Locale locale) {
        List<LocaleEntry> entries = this.mEntriesByLocale.get(locale);
        if (entries == null) {
            return "";
        }
        String displayName = locale.getDisplayName();
        for (LocaleEntry entry : entries)
            if ((entry != null) && (!TextUtils.isEmpty(entry.metadata.detail))) {
                displayName = entry.metadata.detail;
                break;
            }
        return displayName;
    }

    /**
     * Returns the first non-empty metadata label in list order, or null when the locale has no
     * entries or no labels.
     */
    final synchronized String getFilePath(Locale locale)
    {
        List<LocaleEntry> entries = this.mEntriesByLocale.get(locale);

        if ((entries == null) || (entries.isEmpty())) {
            return null;
        }

        for (int i = 0; i < entries.size(); i++)
            if (!TextUtils.isEmpty(entries.get(i).metadata.label))
            {
                return entries.get(i).metadata.label;
            }

        return null;
    }

    private synchronized boolean isFullyLoaded()
    {
        return this.mIsFullyLoaded;
    }

    /**
     * True after a full reload. Otherwise true only when every requested locale was covered by a
     * partial reload, and so also for an empty set.
     */
    public final synchronized boolean isLoaded(Set<Locale> locales)
    {
        if (isFullyLoaded()) {
            return true;
        }
        return this.mLoadedLocales.containsAll(locales);
    }

    public final synchronized void reloadAll(Delight4DecoderWrapper decoder)
    {
        // A null locale set makes reload clear every list and set mIsFullyLoaded.
        reload(decoder, null);
    }

    /**
     * A null set is a full reload and clears the map first. A partial reload clears and rebuilds
     * only the requested locales' lists, which are then matched against files and re-sorted.
     */
    public final synchronized void reload(Delight4DecoderWrapper decoder, Set<Locale> locales)
    {
        Logger.info("LanguageModelDatabase", "reloading DB. %s", new Object[] { locales });
        if (locales == null) {
            this.mEntriesByLocale.clear();
        } else {
            this.mEntriesByLocale.keySet().removeAll(locales);
        }
        DictionaryMetadataParser dictionaryMetadataParser = new DictionaryMetadataParser();
        LanguageModelDescriptorProtos$LanguageModelDescriptor metadata = null;


        // The staged metadata file replaces the cached one before loading, so newly downloaded
        // metadata takes effect on this reload.
        File metadataCacheFile = new File(LmCachePaths.getMetadataCachePath(this.context));
        File metadataStagingFile = new File(LmCachePaths.getMetadataStagingPath(this.context));

        // Commit the staged metadata onto the cached file location
        if (metadataStagingFile.exists()) {
            Closeables.DEFAULT.moveFile(metadataStagingFile, metadataCacheFile);
        }

        // The cached metadata wins over the bundled copy; if neither loads, reload throws before
        // touching the lists further.
        if (metadataCacheFile.exists()) {
            metadata = DescriptorLoader.load(ResourceInfo.FileType.DICTIONARY_METADATA_JSON, metadataCacheFile, null);
        } else {
            metadata = DescriptorLoader.loadBundledMetadata(this.context);
        }

        if (metadata == null) {
            throw new IllegalStateException("No metadata.json in cache or resources");
        }
        // Bytes are read from offset 0 for fileSize bytes of the metadata descriptor's file and
        // parsed into an unmodifiable list.
        List<ProfileEntry> metadataEntries = Collections.unmodifiableList(
                dictionaryMetadataParser.parseMetadata(
                        new ByteArrayInputStream(
                                (metadata.type != ResourceInfo.FileType.DICTIONARY_METADATA_JSON)
                                        ? null : Closeables.readBytes(new File(metadata.filePath), 0, metadata.fileSize))));


        // Each metadata item becomes one LocaleEntry under Locale(key, value), so several items
        // can share a locale. Items for locales outside a partial request are skipped.
        for (ProfileEntry metadataEntry : metadataEntries) {
            Locale locale = new Locale(metadataEntry.key, metadataEntry.value);
            if ((locales != null) && (!locales.contains(locale))) {
                continue;
            }
            List<LocaleEntry> localeEntries = mEntriesByLocale.get(locale);

            if (localeEntries == null) {
                localeEntries = new ArrayList<>();
                mEntriesByLocale.put(locale, localeEntries);
            }
            localeEntries.add(new LocaleEntry(metadataEntry));
        }


        // Sources are tried in a fixed order: cache, staging, bundled, bundled compressed, bundled
        // compressed OEM. For the same version, a later source replaces the descriptor set by an
        // earlier one. The exception is a bundled source meeting a CACHED entry, which only sets
        // wasBundled.
        for (Locale locale : this.mEntriesByLocale.keySet()) {

            if ((locales != null) && (!locales.contains(locale))) {
                continue;
            }
            List<LocaleEntry> entries = this.mEntriesByLocale.get(locale);
            String cachePath = LmCachePaths.getCachePath(this.context, locale);
            populateEntry(decoder, entries, locale, DescriptorLoader.load(ResourceInfo.FileType.MAIN, cachePath, locale), ResourceInfo.DownloadState.CACHED);
            String stagingPath = LmCachePaths.getStagingPath(this.context, locale);

            populateEntry(decoder, entries, locale, DescriptorLoader.load(ResourceInfo.FileType.MAIN, stagingPath, locale), ResourceInfo.DownloadState.STAGED);
            populateEntry(decoder, entries, locale, DescriptorLoader.loadBundled(this.context, locale), ResourceInfo.DownloadState.BUNDLED);
            populateEntry(decoder, entries, locale, DescriptorLoader.loadBundledCompressed(this.context, locale), ResourceInfo.DownloadState.BUNDLED_COMPRESSED);
            populateEntry(decoder, entries, locale, DescriptorLoader.loadBundledCompressedOem(this.context, locale), ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM);
            // Sorting after all five sources puts entries appended by populateEntry in order too.
            Collections.sort(entries);
        }
        // A partial reload records only its locales; a full reload sets the flag and empties the
        // set.
        if (locales != null) {
            this.mLoadedLocales.addAll(locales);
        } else {
            this.mIsFullyLoaded = true;
            this.mLoadedLocales.clear();
        }
    }

    /**
     * Attaches one on-disk descriptor to the entry with the same content version. A null
     * descriptor, a missing file, or a version below 1 changes nothing. A positive descriptor
     * version is trusted; otherwise the decoder reads it from the file.
     */
    private static void populateEntry(Delight4DecoderWrapper decoder, List<LocaleEntry>  entries, Locale locale, LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, ResourceInfo.DownloadState state) {
        long version;

        if (descriptor == null) {
            Object[] args = new Object[2];
            args[0] = locale;
            args[1] = state;
        } else {
            File file = new File(descriptor.filePath);
            if (!file.exists()) {
                Object[] args = new Object[2];
                args[0] = locale;
                args[1] = state;
            } else {

                if (descriptor.version > 0L) {
                    version = descriptor.version;
                } else {
                    version = decoder.getLmContentVersion(descriptor);
                }

                // Check if version is valid.
                if (version < 1L) {
                    Object[] args = new Object[3];
                    args[0] = Long.valueOf(version);
                    args[1] = locale;
                    args[2] = state;
                    Logger.warn("LanguageModelDatabase", "populateEntry() : Invalid version %d for %s with status %s", args);

                } else {
                    // The state is written before matching, so the bundled test below sees this
                    // source's state.
                    descriptor.supportLevel = state;
                    LocaleEntry match = null;

                    // Leaves match as the last entry whose createdAt equals version; with versions
                    // [9, 7, 7] and version 7 it is the third entry, and with no match it stays
                    // null.
                    Iterator<LocaleEntry> it = entries.iterator();

                    while (it.hasNext()) {
                        LocaleEntry entry = it.next();
                        if (entry.metadata.createdAt != version) {
                            entry = match;
                        }

                        match = entry;
                    }

                    // A bundled copy of a version that is already cached leaves the cached
                    // descriptor in place and only flags the entry.
                    if ((match != null) && ((descriptor.supportLevel == ResourceInfo.DownloadState.BUNDLED || descriptor.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED || descriptor.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM)) && (match.descriptor.supportLevel == ResourceInfo.DownloadState.CACHED))
                    {
                        Object[] args = new Object[3];
                        args[0] = locale;
                        args[1] = state;
                        args[2] = Long.valueOf(version);
                        Logger.info("LanguageModelDatabase", "populateEntry() : Bundled %s = %s (%d)", args);
                        match.wasBundled = true;
                    } else {
                        // No metadata entry has this version, so a MAIN entry is built from the
                        // locale's language and country. The country is skipped when empty, so the
                        // file can still be found and selected.
                        if (match == null) {
                            ProfileEntry profile = new ProfileEntry();
                            profile.type = ResourceInfo.FileType.MAIN;
                            profile.createdAt = version;
                            profile.key = locale.getLanguage();

                            if (!TextUtils.isEmpty(locale.getCountry())) {
                                profile.value = locale.getCountry();
                            }
                            match = new LocaleEntry(profile);
                            entries.add(match);
                        }
                        // version is written back so later reads of this descriptor skip the decoder
                        // lookup.
                        match.descriptor = descriptor;
                        match.descriptor.version = (int) version;
                        Object[] args = new Object[3];
                        args[0] = locale;
                        args[1] = state;
                        args[2] = Long.valueOf(version);
                        Logger.info("LanguageModelDatabase", "populateEntry() : %s = %s (%d)", args);
                    }
                }
            }
        }
    }

    /**
     * Walks the sorted list and takes the first valid descriptor. Each invalid entry before it
     * raises the placeholder's state to the one numbered 1 when lower, and the first such entry's
     * metadata is kept. For example, [invalid v9, valid v7] returns v7's descriptor with v9's
     * metadata. An unknown locale returns UNSUPPORTED with null metadata.
     */
    public final synchronized FindResult findBestLanguageModel(Locale locale)
    {
        LanguageModelDescriptorProtos$LanguageModelDescriptor languageModelDescriptor =
                new LanguageModelDescriptorProtos$LanguageModelDescriptor();

        languageModelDescriptor.type = ResourceInfo.FileType.MAIN;
        languageModelDescriptor.supportLevel = ResourceInfo.DownloadState.UNSUPPORTED;

        FindResult findResult =  new FindResult(languageModelDescriptor);

        List<LocaleEntry> localeEntries = this.mEntriesByLocale.get(locale);

        if (localeEntries == null) {
            Logger.info("LanguageModelDatabase", "findBestLanguageModelForKey() : No entries for %s", new Object[] { locale });
            return findResult;
        }

        for (int i = 0; i < localeEntries.size(); i++) {
            LocaleEntry entry = localeEntries.get(i);

            if (DescriptorLoader.isValid(entry.descriptor)) {
                findResult.descriptor = entry.descriptor;
                break;
            }
            findResult.descriptor.supportLevel = ResourceInfo.DownloadState.forNumber(Math.max(findResult.descriptor.supportLevel.getNumber(), 1));

            if (findResult.metadata == null)
            {
                Object[] args = { DescriptorLoader.keyOf(entry.metadata) };
                findResult.metadata = entry.metadata;
            }
        }
        return findResult;
    }

    final synchronized LanguageModelDescriptorProtos$LanguageModelDescriptor getBestDescriptor(Locale locale)
    {
       // Returns the same descriptor as findBestLanguageModel, including its placeholder when no
       // entry is valid.
       return findBestLanguageModel(locale).descriptor;
    }

    /**
     * Moves the first STAGED file whose path matches into that locale's cache path. On success the
     * entry becomes CACHED with the committed version, an absolute path and the file length (the
     * descriptor has no offset; the file is read from its start), and that entry's descriptor is
     * returned. The search stops at the first path match
     * even if the move fails, and then the argument is returned unchanged.
     */
    final synchronized LanguageModelDescriptorProtos$LanguageModelDescriptor commitStagedDescriptor(
            LanguageModelDescriptorProtos$LanguageModelDescriptor committedDescriptor)
    {

        Iterator<Locale> it = mEntriesByLocale.keySet().iterator();

        outer:
        while (it.hasNext()) {
            Locale locale = it.next();
            Iterator<LocaleEntry> it2 = mEntriesByLocale.get(locale).iterator();

            while (it2.hasNext()) {
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor = it2.next().descriptor;

                if ((descriptor.supportLevel != ResourceInfo.DownloadState.STAGED) || (!TextUtils.equals(descriptor.filePath, committedDescriptor.filePath))) {
                    continue;
                }

                // The paths are equal by the check above, so this is the entry's own staged file.
                File stagedFile = new File(committedDescriptor.filePath);
                File ourCacheFile = new File(LmCachePaths.getCachePath(context, locale));

                if (Closeables.DEFAULT.moveFile(stagedFile, ourCacheFile))
                {
                    descriptor.supportLevel = ResourceInfo.DownloadState.CACHED;
                    descriptor.version = committedDescriptor.version;
                    descriptor.filePath = ourCacheFile.getAbsolutePath();
                    descriptor.fileSize = ourCacheFile.length();
                    committedDescriptor = descriptor;
                }
                // Leaves both loops after the first path match, whether or not the move succeeded.
                break outer;
            }
        }
        return committedDescriptor;
    }

    /**
     * Finds the entry by findEntry's version rules. No entry means no change; otherwise the state
     * becomes DOWNLOADING and the file path is dropped.
     */
    final synchronized void markDownloading(Locale locale, long contentVersion)
    {
        LocaleEntry entry = findEntry(locale, contentVersion);
        if (entry == null) return;

        entry.descriptor.supportLevel = ResourceInfo.DownloadState.DOWNLOADING;
        entry.descriptor.filePath = null;
    }

    /**
     * Returns false when no entry matches. Otherwise it stores the version cast to int and the
     * file's path exactly as given.
     */
    final synchronized boolean markStaged(Locale locale, long contentVersion, File file) {
        LocaleEntry entry = findEntry(locale, contentVersion);
        if (entry == null) {
            return false;
        }

        entry.descriptor.supportLevel = ResourceInfo.DownloadState.STAGED;
        entry.descriptor.version = (int) contentVersion;
        entry.descriptor.filePath = file.getPath();
        return true;
    }

    /**
     * Returns the matched entry to AVAILABLE with no file path; an unmatched locale or version is
     * ignored.
     */
    public final synchronized void markAvailable(Locale locale, long contentVersion)
    {
        LocaleEntry entry = findEntry(locale, contentVersion);
        if (entry != null)
        {
            entry.descriptor.supportLevel = ResourceInfo.DownloadState.AVAILABLE;
            entry.descriptor.filePath = null;
        }
    }

    /**
     * A version of 0 matches the first entry in the list, which after sorting is the newest. Any
     * other version matches the first entry with an equal createdAt. An absent or empty list gives
     * null.
     */
    private final LocaleEntry findEntry(Locale locale, long version)
    {
        List<LocaleEntry> localeEntries = (List)this.mEntriesByLocale.get(locale);

        if ((localeEntries == null) || (localeEntries.isEmpty())) {
            return null;
        }

        for (int i = 0; i < localeEntries.size(); i++) {
            LocaleEntry entry = localeEntries.get(i);
            if ((version == entry.metadata.createdAt) || (version == 0L))
                return entry;
            continue;
        }

        return null;
    }

    public final synchronized ResourceInfo.DownloadState getStatus(Locale locale, long version)
    {
        LocaleEntry entry = findEntry(locale, version);
        // UNSUPPORTED stands for a locale or version that has no entry.
        return entry == null ? ResourceInfo.DownloadState.UNSUPPORTED : entry.descriptor.supportLevel;
    }
}

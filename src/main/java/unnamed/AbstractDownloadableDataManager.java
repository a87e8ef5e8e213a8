/*
 * Manages downloadable data packages: it registers their definitions from an XML resource or one
 * by one, attaches consumers to them by consumer id and locale, keeps downloaded versions in
 * preferences, and checks and installs downloaded files under a root directory. init must run
 * first, because it sets the context, download manager, preferences and root directory that the
 * other methods use. Four maps hold the shared state: registered packages with their active flags,
 * consumer id to declared packages, package to attached consumers, and consumer id to its single
 * instance. A successful download is checked against the expected sizes and digests, unpacked into
 * a temp folder, moved to rootDir/packageAppId and recorded as a version, and then the consumers
 * are notified; the downloaded files are deleted in a finally block.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.support.v4.util.ArrayMap;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses supply onInitialized. Most public methods synchronize on this instance;
 * registerDataPackageDef is reached through the synchronized registerDataPackageDefs while the XML
 * is parsed.
 */
public abstract class AbstractDownloadableDataManager implements DownloadListener, IDownloadableDataManager {
  public Context appContext;
  public IDownloadManager downloadManager;
  public Preferences preferences;
  public Preferences defaultPreferences;
  public File rootDir;
  /**
   * 86400000 ms equals 24 hours.
   */
  public long checkIntervalMillis = 86400000L;
  public final Metrics eventReporter = EventReporters.DEFAULT;
  public FileOperations fileUtils = FileOperations.DEFAULT;
  public boolean initialized;
  /**
   * Package to active flag. A package is stored as false when registered, set to true when its
   * first consumer attaches, and set back to false when its last consumer leaves. Duplicates are
   * detected by packageAppId in registerDataPackageDef, not by map key equality.
   */
  public final Map<DownloadablePackage, Boolean> registeredPackages =
      new ArrayMap<DownloadablePackage, Boolean>();
  /**
   * Filled only when a definition is registered, from the consumer ids that definition lists;
   * unregistering consumers never removes entries.
   */
  public final Map<String, List<DownloadablePackage>> consumerIdToPackages =
      new ArrayMap<String, List<DownloadablePackage>>();
  /**
   * Holds only consumers actually attached. A package's entry is removed once its list becomes
   * empty.
   */
  public final Map<DownloadablePackage, List<DownloadableDataConsumer>> packageConsumers =
      new ArrayMap<DownloadablePackage, List<DownloadableDataConsumer>>();
  /**
   * At most one instance per consumer id; cacheConsumer rejects a second, unequal instance that
   * uses the same id.
   */
  public final Map<String, DownloadableDataConsumer> consumerIdToConsumer =
      new ArrayMap<String, DownloadableDataConsumer>();

  @Override
  public synchronized boolean init(Context context, int managerId) {
    Logger.debug("DownloadableDataManager", "init(): initializing DownloadableDataManager", new Object[0]);
    if (initialized) {
      Logger.debug("DownloadableDataManager", "DownloadableDataManager has been initialized, skipping.", new Object[0]);
      return true;
    }
    configure(
        context.getApplicationContext(),
        DownloadManagerHolder.getInstance(context),
        Preferences.getSharedPreferences(context, "_downloadable_data_manager"),
        Preferences.getInstance(context),
        context.getDir("downloadable_packages", 0));
    // Checks existence again after mkdir, so both a failed mkdir and a directory that is still
    // missing are logged.
    if (!rootDir.exists() && (!rootDir.mkdir() || !rootDir.exists())) {
      Logger.warn("DownloadableDataManager", "Cannot create RootPath %s", new Object[] {rootDir});
    }
    if (managerId != 0) {
      registerDataPackageDefs(managerId);
    }
    onInitialized();
    initialized = true;
    Logger.debug("DownloadableDataManager", "DownloadableDataManager initialized [data path: %s].",
        new Object[] {rootDir});
    return true;
  }

  /**
   * A null context is logged, not rejected, and is stored anyway.
   */
  private synchronized boolean configure(
      Context context,
      IDownloadManager downloadManager,
      Preferences sharedPreferences,
      Preferences defaultPreferences,
      File rootDir) {
    if (context == null) {
      Logger.warnMessage("DownloadableDataManager", "appContext must be non-null");
    }
    appContext = context;
    this.downloadManager = downloadManager;
    preferences = sharedPreferences;
    this.defaultPreferences = defaultPreferences;
    this.rootDir = rootDir;
    return initialized = true;
  }

  @Override
  public synchronized void registerDataPackageDefs(int id) {
    Logger.debug("DownloadableDataManager", "Begin to register data package xml [id=%d]",
        new Object[] {Integer.valueOf(id)});
    SimpleXmlParser parser;
    parser = SimpleXmlParser.create(appContext, id);
    try {
      DownloadablePackageBuilder builder = new DownloadablePackageBuilder();
      parser.parse(new DataPackageXmlHandler(this, builder));
    } catch (XmlPullParserException e) {
      Logger.errorException(e);
      return;
    } catch (IOException e) {
      Logger.errorException(e);
      return;
    } finally {
      parser.close();
    }
  }

  @Override
  public void registerDataPackageDef(DownloadablePackage downloadablePackage) {
    boolean isNew = false;
    if (!registeredPackages.keySet()
        .stream()
        .filter(
            (d) -> {
              return downloadablePackage.packageAppId.equals(d.packageAppId);
            })
        .findFirst()
        .isPresent()) {
      isNew = true;
    }
    if (isNew) {
      registeredPackages.put(downloadablePackage, false);
    } else {
      Logger.info(
          "DownloadableDataManager",
          "Found existing package [%s]. It should be unregistered before"
              + "registering a new one",
          new Object[] {downloadablePackage.packageAppId});
      return;
    }
    for (String consumerId : downloadablePackage.consumers) {
      List<DownloadablePackage> packages = consumerIdToPackages.get(consumerId);
      if (packages == null) {
        packages = new ArrayList<DownloadablePackage>();
        consumerIdToPackages.put(consumerId, packages);
      }
      packages.add(downloadablePackage);
    }
    // The flag was just stored as false, so for a new package this changes nothing.
    resetPendingFlag(downloadablePackage);
  }

  @Override
  public synchronized boolean isInitialized() {
    return initialized;
  }

  @Override
  public synchronized VersionNumber getDownloadedVersion(DownloadablePackage pkgDef) {
    return readDownloadedVersion(downloadedVersionKey(pkgDef.packageAppId));
  }

  private VersionNumber readDownloadedVersion(String key) {
    return VersionNumber.parse(preferences.getString(key, "0"));
  }

  @Override
  public synchronized void registerDataConsumer(
      DownloadableDataConsumer consumer, Locale locale) {
    Logger.debug(
        "DownloadableDataManager",
        "registerDataConsumer() : Consumer %s for Locale %s",
        new Object[] {consumer.getConsumerId(), locale});
    boolean cache = false;
    List<DownloadablePackage> packages = consumerIdToPackages.get(consumer.getConsumerId());
    if (packages != null) {
      for (DownloadablePackage pkg : packages) {
        if ((locale == null) || LanguageCodes.isSameLanguage(pkg.locale.getLocale(), locale)) {
          registerDataConsumer(consumer, pkg);
          cache = true;
        }
      }
      // Each per-package call has already cached this instance, so this call finds the same object
      // and returns.
      if (cache) {
        cacheConsumer(consumer);
        return;
      }
    }
  }

  /**
   * Equal instances are accepted again without change. Any other instance holding the id makes
   * this throw IllegalArgumentException, which leaves the stored consumer in place.
   */
  private void cacheConsumer(DownloadableDataConsumer consumer) {
    DownloadableDataConsumer old =
        consumerIdToConsumer.get(consumer.getConsumerId());
    if (old == null) {
      consumerIdToConsumer.put(consumer.getConsumerId(), consumer);
      return;
    }
    if (!old.equals(consumer)) {
      throw new IllegalArgumentException(
          String.format(
              "Instance of %s can not use the data consumer ID (%s) "
                  + "which has already used by %s",
              consumer.getClass().getName(),
              consumer.getConsumerId(),
              old.getClass().getName()));
    }
  }

  @Override
  public synchronized void registerDataConsumer(
      DownloadableDataConsumer consumer, DownloadablePackage pkgDef) {
    Logger.debug(
        "DownloadableDataManager",
        "registerDataConsumer() : Consumer %s for Package %s",
        new Object[] {consumer.getConsumerId(), pkgDef.packageAppId});
    if (!registeredPackages.containsKey(pkgDef)) {
      throw new RuntimeException("Only registered DataPackageDef could be used.");
    }
    cacheConsumer(consumer);
    List<DownloadableDataConsumer> consumers = packageConsumers.get(pkgDef);
    if (consumers == null) {
      consumers = new ArrayList<DownloadableDataConsumer>();
      consumers.add(consumer);
      if (!((boolean) registeredPackages.get(pkgDef)))
        setPackageActive(pkgDef, true);
      packageConsumers.put(pkgDef, consumers);
    } else if (!consumers.contains(consumer)) {
      consumers.add(consumer);
    }
  }

  @Override
  public synchronized boolean isDataConsumerRegistered(DownloadableDataConsumer consumer,
      DownloadablePackage pkgDef) {
    List<DownloadableDataConsumer> consumers = packageConsumers.get(pkgDef);
    if ((consumers != null) && consumers.contains(consumer)) {
      return true;
    }
    return false;
  }

  private void resetPendingFlag(DownloadablePackage pkgDef) {
    if (registeredPackages.get(pkgDef)) {
      setPackageActive(pkgDef, false);
    }
  }

  public void setPackageActive(DownloadablePackage pkgDef, boolean isActive) {
    registeredPackages.put(pkgDef, isActive);
  }

  @Override
  public TaskListener getCheckUpdateTaskListener(DownloadablePackage pkgDef) {
    return new DataUpdateTaskListener(appContext, this, pkgDef, preferences,
        defaultPreferences, downloadManager);
  }

  @Override
  public synchronized void unregisterDataConsumer(DownloadableDataConsumer consumer,
                                                     DownloadablePackage pkgDef) {
    Logger.debug("DownloadableDataManager",
        "unregisterDataConsumer() : Consumer %s for Package %s",
        new Object[] {consumer.getConsumerId(), (pkgDef == null ? "null" : pkgDef.packageAppId)});

    if(pkgDef != null ){
      List<DownloadableDataConsumer> consumers = packageConsumers.get(pkgDef);
      if(consumers !=null){
        consumers.remove(consumer);
        if(consumers.size() == 0){
          packageConsumers.remove(pkgDef);
          resetPendingFlag(pkgDef);
        }
      }
      List<DownloadablePackage> packages = consumerIdToPackages.get(consumer.getConsumerId());
      if(packages != null){
        boolean otherPackageUsingThisConsumer = false;
        for(DownloadablePackage downloadablePackage:packages){
          List list = packageConsumers.get(downloadablePackage);
          if((list != null) && (list.contains(consumer))){
            otherPackageUsingThisConsumer = true;break;
          }
        }
        if(!otherPackageUsingThisConsumer)
          consumerIdToConsumer.remove(consumer.getConsumerId());
      }
    }
  }

  @Override
  public synchronized void unregisterDataConsumer(DownloadableDataConsumer consumer,
                                                     Locale locale) {
    Logger.debug("DownloadableDataManager",
        "unregisterDataConsumer() : Consumer %s for Locale %s",
        new Object[] {consumer.getConsumerId(), locale});
    List<DownloadablePackage> packages = consumerIdToPackages.get(consumer.getConsumerId());
    if ((packages == null) || (packages.isEmpty())) {
      return;
    }
    for (DownloadablePackage pkgDef : packages) {
      if ((locale == null) || (LanguageCodes.isSameLanguage(pkgDef.locale.getLocale(), locale))) {
        unregisterDataConsumer(consumer, pkgDef);
      }
    }
  }

  @Override
  public synchronized DownloadablePackage getDataPackageDef(String packageAppId) {
    for (DownloadablePackage pkgDef : registeredPackages.keySet()) {
      if (pkgDef.packageAppId.equals(packageAppId)) {
        return pkgDef;
      }
    }
    return null;
  }

  @Override
  public synchronized DownloadablePackage[] getDataPackageDefsForConsumer(DownloadableDataConsumer consumer) {
    List<DownloadablePackage> packages = consumerIdToPackages.get(consumer.getConsumerId());
    DownloadablePackage[] packagesArray = null;
    if (packages != null) {
      List<DownloadablePackage> filteredPackages = new ArrayList<DownloadablePackage>();
      for (DownloadablePackage pkg : packages) {
        List<DownloadableDataConsumer> consumers = packageConsumers.get(pkg);
        if ((consumers != null) && consumers.contains(consumer)) {
          filteredPackages.add(pkg);
        }
      }
      packagesArray = filteredPackages.toArray(
          new DownloadablePackage[filteredPackages.size()]);
    }
    return packagesArray;
  }

  @Override
  public synchronized File getDataPackageFolder(DownloadablePackage pkgDef) {
    File file = computeDataPackageFile(pkgDef);
    if (!file.exists()) {
      return null;
    }
    return file;
  }

  @Override
  public File computeDataPackageFile(DownloadablePackage pkgDef) {
    return resolvePackageFile(pkgDef.packageAppId);
  }

  private File resolvePackageFile(String packageAppId) {
    // For example, packageAppId "abc" resolves to rootDir/abc.
    return new File(rootDir, packageAppId);
  }

  @Override
  public synchronized boolean isDownloaded(DownloadablePackage pkgDef) {
    VersionNumber version = getDownloadedVersion(pkgDef);
    return (!version.equals(VersionNumber.parse("0")));
  }

  @Override
  public synchronized void setDownloaded(DownloadablePackage pkgDef, VersionNumber version) {
    preferences.putString(downloadedVersionKey(pkgDef.packageAppId), version.toString());
  }

  @Override
  public synchronized void clearDownloaded(DownloadablePackage pkgDef) {
    preferences.remove(downloadedVersionKey(pkgDef.packageAppId));
  }

  @Override
  public synchronized boolean hasUpdate(DownloadablePackage pkgDef) {
    VersionNumber remoteVersion =
        readDownloadedVersion(remoteVersionKey(pkgDef.packageAppId));
    VersionNumber downloadedVersion = getDownloadedVersion(pkgDef);
    return (remoteVersion.compareVersion(downloadedVersion) > 0);
  }

  @Override
  public synchronized void onDownloadSuccess(DownloadablePackage pkgDef,
      UpdateInfo updateRecord, File... files) {
    File tmpDir = null;
    try {
      Logger.debug(
          "DownloadableDataManager",
          "onDownloadSuccess, files=%s; def=%s",
          new Object[] {new FilePathList(files), pkgDef.packageAppId});
      // A failed check is handed to onDownloadFailed, which tells the consumers, and then both a
      // download-failed event and a checksum-error event are reported.
      if (!verifyFiles(pkgDef, files)) {
        Logger.error(
            "DownloadableDataManager",
            "checksum verification failed : %s",
            new Object[] {pkgDef.packageAppId});
        onDownloadFailed(pkgDef, updateRecord);
        String pkgId = pkgDef.packageAppId;
        String languageTag = pkgDef.locale.languageTag;
        CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
        reportDownloadFailure(pkgId, languageTag, updateUrl);
        eventReporter.report(
            ImeLogEvent.DOWNLOADED_FILE_CHECKSUM_ERROR, pkgId, languageTag, updateUrl);
        return;
      }

      tmpDir = appContext.getDir("tmp-" + pkgDef.packageAppId, 0);
      // Clears whatever an earlier attempt left in the temp folder. If that deletion fails, the
      // download is abandoned rather than mixing in old content.
      if (tmpDir.exists() && !fileUtils.delete(tmpDir)) {
        Logger.error(
            "DownloadableDataManager",
            "Fail to delete tmp folder: %s and returned.",
            new Object[] {tmpDir.getAbsolutePath()});
        String pkgId = pkgDef.packageAppId;
        String languageTag = pkgDef.locale.languageTag;
        CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
        reportOperationFailure(pkgId, languageTag, updateUrl);
        return;
      }
      // The install continues only if this folder exists after toFile returns.
      File destDir = FileOperations.toFile(tmpDir.getAbsolutePath());
      if (!destDir.exists()) {
        Logger.error(
            "DownloadableDataManager",
            "Fail to create tmp folder: %s and returned.",
            new Object[] {destDir.getAbsolutePath()});
        String pkgId = pkgDef.packageAppId;
        String languageTag = pkgDef.locale.languageTag;
        CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
        reportOperationFailure(pkgId, languageTag, updateUrl);
        return;
      }

      // A single file is unpacked straight into destDir, so an archive's contents become the
      // package folder's top level.
      if (files.length == 1) {
        File downloadedFile = files[0];
        if (downloadedFile.getName().endsWith(".zip")) {
          if (!fileUtils.unzip(downloadedFile, destDir)) {
            Logger.error(
                "DownloadableDataManager",
                "Fail to unzip %s to %s and returned.",
                new Object[] {downloadedFile.getName(), destDir.getAbsolutePath()});
            String pkgId = pkgDef.packageAppId;
            String languageTag = pkgDef.locale.languageTag;
            CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
            reportOperationFailure(pkgId, languageTag, updateUrl);
            return;
          }
        } else if (downloadedFile.getName().endsWith(".gzip")) {
          if (!fileUtils.ungzip(downloadedFile, destDir)) {
            Logger.error(
                "DownloadableDataManager",
                "Fail to ungzip %s to %s and returned.",
                new Object[] {downloadedFile.getName(), destDir.getAbsolutePath()});
            String pkgId = pkgDef.packageAppId;
            String languageTag = pkgDef.locale.languageTag;
            CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
            reportOperationFailure(pkgId, languageTag, updateUrl);
            return;
          }
        } else if (!FileOperations.moveFile(downloadedFile, new File(destDir, downloadedFile.getName()))) {
          Logger.error(
              "DownloadableDataManager",
              "Fail to move %s to %s and returned.",
              new Object[] {downloadedFile.getName(), destDir.getAbsolutePath()});
          String pkgId = pkgDef.packageAppId;
          String languageTag = pkgDef.locale.languageTag;
          CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
          reportOperationFailure(pkgId, languageTag, updateUrl);
          return;
        }
      } else {
        // With several files, each archive unpacks into its own subfolder named after the file
        // without its extension, so "a.zip" unpacks into destDir/a. Other files are moved as they
        // are, and the first failure stops the loop.
        for (File file : files) {
          if (file.getName().endsWith(".zip")) {
            if (!fileUtils.unzip(file, createExtractDir(destDir, file.getName()))) {
              Logger.error(
                  "DownloadableDataManager",
                  "Fail to unzip %s to %s and returned.",
                  new Object[] {file.getName(), destDir.getAbsolutePath()});
              String pkgId = pkgDef.packageAppId;
              String languageTag = pkgDef.locale.languageTag;
              CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
              reportOperationFailure(pkgId, languageTag, updateUrl);
              return;
            }
          } else if (file.getName().endsWith(".gzip")) {
            if (!fileUtils.ungzip(file, createExtractDir(destDir, file.getName()))) {
              Logger.error(
                  "DownloadableDataManager",
                  "Fail to ungzip %s to %s and returned.",
                  new Object[] {file.getName(), destDir.getAbsolutePath()});
              String pkgId = pkgDef.packageAppId;
              String languageTag = pkgDef.locale.languageTag;
              CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
              reportOperationFailure(pkgId, languageTag, updateUrl);
              return;
            }
          } else if (!FileOperations.moveFile(file,new File(destDir, file.getName()))) {
            Logger.error(
                "DownloadableDataManager",
                "Fail to move %s to %s and returned.",
                new Object[] {file.getName(), destDir.getAbsolutePath()});
            String pkgId = pkgDef.packageAppId;
            String languageTag = pkgDef.locale.languageTag;
            CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
            reportOperationFailure(pkgId, languageTag, updateUrl);
            return;
          }
        }
      }

      File destPackage = resolvePackageFile(pkgDef.packageAppId);
      // The version is recorded only after this move succeeds, so a failed move leaves the old
      // version recorded.
      if (!fileUtils.moveDirectory(destDir, destPackage)) {
        Logger.error(
            "DownloadableDataManager",
            "Fail to move %s to %s and returned.",
            new Object[] {destDir.getAbsolutePath(), destPackage.getAbsolutePath()});
        String pkgId = pkgDef.packageAppId;
        String languageTag = pkgDef.locale.languageTag;
        CharSequence updateUrl = pkgDef.extraValues.getString(R.id.extra_json_update_url, null);
        reportOperationFailure(pkgId, languageTag, updateUrl);
        return;
      }
      setDownloaded(pkgDef, VersionNumber.parse(updateRecord.version));
      String pkgId = pkgDef.packageAppId;
      eventReporter.report(ImeLogEvent.DATA_PACKAGE_DOWNLOAD_SUCCEEDED, pkgId);
      List<DownloadableDataConsumer> consumers = packageConsumers.get(pkgDef);
      // With no attached consumers the install still counts as done; only the notification is
      // skipped.
      if (consumers == null) {
        return;
      }
      for (DownloadableDataConsumer consumer : consumers) {
        consumer.onDownloadSuccess(pkgDef, updateRecord);
      }
      return;
    } finally {
      // Runs on every return, including the early failure returns. Files that were already moved
      // may no longer exist at their original paths by the time this runs.
      File[] fileSet = files;
      int count = files.length;
      for (int i = 0; i < count; i++) {
        File file = fileSet[i];
        fileUtils.delete(file);
      }
    }
  }

  private void reportDownloadFailure(String pkgId, String languageTag, CharSequence updateUrl){
    eventReporter.report(
        ImeLogEvent.DATA_PACKAGE_DOWNLOAD_FAILED, pkgId, languageTag, updateUrl);
  }

  /**
   * An operation failure reports both the general download-failed event and the operation-failed
   * event.
   */
  private void reportOperationFailure(String pkgId, String languageTag, CharSequence updateUrl){
    reportDownloadFailure(pkgId, languageTag, updateUrl);
    eventReporter.report(
    ImeLogEvent.DOWNLOADED_FILE_OPERATION_FAILED, pkgId, languageTag, updateUrl);
  }
  /**
   * Callers pass only names ending in ".zip" or ".gzip", so a '.' is always found. If the
   * directory already exists, mkdir's false result is ignored and that directory is reused.
   */
  private static File createExtractDir(File destDir, String zipFileName) {
    File extractDir =
        new File(destDir, zipFileName.substring(0, zipFileName.lastIndexOf('.')));
    extractDir.mkdir();
    return extractDir;
  }

  /**
   * Expected sizes and digests are stored as space-separated lists, matched to the files by
   * position. A missing size key splits into one empty entry: one file then passes with no size
   * check, while two files fail the count check. Digest entries may be fewer than the files, and a
   * missing or empty entry skips the digest check for that file.
   */
  private boolean verifyFiles(DownloadablePackage pkgDef, File[] downloadedFiles) {
    String[] checkSums = preferences.getString(
        remoteFileSha1Key(pkgDef.packageAppId), "").split(" ");
    String[] fileSizes = preferences.getString(
        remoteFileSizeKey(pkgDef.packageAppId), "").split(" ");
    if ( fileSizes.length != downloadedFiles.length) {
      Logger.warn("DownloadableDataManager", "Length of file size array %d does not match "
          + "number of files %d",
          new Object[] {Integer.valueOf(fileSizes.length), Integer.valueOf(downloadedFiles.length)});
      return false;
    }
    for (int i = 0; i < downloadedFiles.length; ++i) {
      File file = downloadedFiles[i];
      if (!checkSize(fileSizes[i], file.length())) {
        return false;
      }
      if ((i < checkSums.length) && (!TextUtils.isEmpty(checkSums[i]))) {
        try (FileInputStream input = new FileInputStream(file)) {
          // The SHA-256 digest is hex-encoded and compared to the stored string with
          // case-sensitive equals.
          byte[] digest = FileOperations.computeDigest(input, file.length(), "SHA-256");
          String downloadedStr = ((digest == null) ? null : CharClassifier.toHexString(digest));
          input.close();
          if (!downloadedStr.equals(checkSums[i])) {
            Logger.errorUntagged("Downloaded file (%s) is not integrated!", new Object[] {file.getName()});
            return false;
          }
        } catch (IOException e) {
          Logger.debugException(e);
          return false;
        }
      }
    }
    return true;
  }

  /**
   * An empty expected size always passes and -1 accepts any size; otherwise the sizes must be
   * equal, so expected "100" with 100 bytes downloaded passes and with 99 bytes fails. A
   * non-numeric entry makes Long.parseLong throw NumberFormatException.
   */
  private boolean checkSize(String fileLength, long filelength) {
    boolean flag = true;
    if (TextUtils.isEmpty(fileLength))
      return flag;
    long len = Long.parseLong(fileLength);
    if ((len != filelength) && (len != -1)) {
      flag = false;
      Logger.errorUntagged("Expected file size: %s; Actual downloaded file size: %d",
          new Object[] {fileLength, Long.valueOf(filelength)});
    }
    return flag;
  }

  @Override
  public synchronized void onDownloadFailed(DownloadablePackage pkgDef,
      UpdateInfo updateRecord) {
    List<DownloadableDataConsumer> consumers = packageConsumers
        .get(pkgDef);
    if (consumers != null) {
      if (updateRecord != null && updateRecord.hasUpdate) {
        reportDownloadFailure(pkgDef.packageAppId, pkgDef.locale.languageTag,
            pkgDef.extraValues.getString(R.id.extra_json_update_url, null));
      }
      for (DownloadableDataConsumer consumer : consumers) {
        consumer.onDownloadFailed(pkgDef, updateRecord);
      }
    }
  }

  @Override
  public synchronized void remove(DownloadablePackage pkgDef) {
    List<DownloadableDataConsumer> consumers = packageConsumers.get(pkgDef);
    if (consumers != null) {
      for (DownloadableDataConsumer consumer : consumers) {
        consumer.onDownloadableDataToBeRemoved(pkgDef);
      }
      fileUtils.delete(resolvePackageFile(pkgDef.packageAppId));
      preferences.remove(downloadedVersionKey(pkgDef.packageAppId));
    }
  }

  @Override
  public synchronized DownloadablePackage[] getDataPackageDefs() {
    return registeredPackages.keySet().toArray(new DownloadablePackage[registeredPackages.size()]);
  }

  private static String downloadedVersionKey(String packageAppId) {
    // For example, packageAppId "abc" gives "DATA_PKG_DOWNLOADED_VERSION_abc". The remote keys
    // below use the same pattern and are protected so subclasses can use them.
    return "DATA_PKG_DOWNLOADED_VERSION_" + packageAppId;
  }

  protected static String remoteVersionKey(String packageAppId) {
    return "DATA_PKG_REMOTE_VERSION_" + packageAppId;
  }

  protected static String remoteFileSizeKey(String packageAppId) {
    return "DATA_PKG_REMOTE_FILE_SIZE_" + packageAppId;
  }

  protected static String remoteFileSha1Key(String packageAppId) {
    return "DATA_PKG_REMOTE_FILE_SHA1_" + packageAppId;
  }

  protected synchronized boolean isPackageActive(DownloadablePackage pkgDef) {
      // For a package that is not registered, get returns null and unboxing it throws
      // NullPointerException.
      return (boolean) registeredPackages.get(pkgDef);
  }

  /**
   * Called from init after configuration and XML registration, and before init sets the
   * initialized flag.
   */
  public abstract void onInitialized();
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.File;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.JSonCheckUpdateTask;
import com.google.android.inputmethod.pinyin.R;

/**
 * The app's dictionary manager, created once when the application starts. While dictionary update
 * is on and the setting under {@link #UPDATE_URL_KEY} names the data pack server, it is the
 * consumer of the dictionary pack: the downloadable data manager then checks that server, and
 * downloads and installs the pack, which becomes the pinyin engines' data of its language.
 */
public final class DictionaryManager
    implements IDownloadableDataManager.DownloadableDataConsumer,
        SharedPreferences.OnSharedPreferenceChangeListener {
  /** The setting that points the dictionary update check at a data pack server. */
  public static final String UPDATE_URL_KEY = "data_package_update_url";
  public static final String PACKAGE_ID = "pinyin_dictionary";
  private static final String CONSUMER_ID = "pinyin_dictionary";

  public final Context context;
  private final Preferences preferences;
  private DownloadablePackage registeredPackage;

  public DictionaryManager(Context context) {
    this.context = context.getApplicationContext();
    preferences = Preferences.getInstance(this.context);
    preferences.registerListener(this);
    refresh();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (UPDATE_URL_KEY.equals(key)
        || preferences.keyEquals(key, R.string.pref_key_enable_dictionary_update)) {
      refresh();
    }
  }

  /** Becomes the pack's consumer while updates are on and a server is set, and stops otherwise. */
  private synchronized void refresh() {
    String updateUrl = preferences.getString(UPDATE_URL_KEY, null);
    boolean wanted = !TextUtils.isEmpty(updateUrl)
        && preferences.getBoolean(R.string.pref_key_enable_dictionary_update, false);
    if (registeredPackage != null) {
      DownloadableDataManagerHolder.getDataManager()
          .unregisterDataConsumer(this, registeredPackage);
      registeredPackage = null;
    }
    if (!wanted) {
      return;
    }
    IDownloadableDataManager manager =
        DownloadableDataManagerHolder.getInitializedDataManager(context);
    DownloadablePackage pack = manager.getDataPackageDef(PACKAGE_ID);
    if (pack != null) {
      // The manager keeps the first def of an id, so a changed server setting reaches it here.
      pack.extraValues.values.get(R.id.extra_json_update_url).string = updateUrl;
    } else {
      DownloadablePackageBuilder builder = new DownloadablePackageBuilder();
      builder.packageId = PACKAGE_ID;
      builder.languageBuilder.setLanguageTag("zh-CN");
      builder.consumers = new String[] {CONSUMER_ID};
      builder.updateChecker = JSonCheckUpdateTask.class.getName();
      SparseArray<TypedValue> values = new SparseArray<>();
      TypedValue url = new TypedValue();
      url.type = TypedValue.TYPE_STRING;
      url.string = updateUrl;
      values.put(R.id.extra_json_update_url, url);
      builder.extraValues = new ResourceValues(values);
      pack = (DownloadablePackage) builder.build();
      manager.registerDataPackageDef(pack);
    }
    registeredPackage = pack;
    manager.registerDataConsumer(this, pack);
    if (manager.isDownloaded(pack)) {
      usePack(pack, manager.getDownloadedVersion(pack));
    }
  }

  /** The installed pack's folder becomes the HMM data of its language, as a synced superpack's. */
  private void usePack(DownloadablePackage pack, VersionNumber version) {
    File folder = DownloadableDataManagerHolder.getDataManager().getDataPackageFolder(pack);
    Logger.info("DictionaryManager", "Dictionary pack %s installed in %s",
        new Object[] {pack.packageAppId, folder});
    HmmDataFacilitator.getInstance(context).registerDataProvider(
        pack.locale.getLocale().toString(), new PackDataProvider(folder, version.components[0]));
  }

  @Override
  public String getConsumerId() {
    return CONSUMER_ID;
  }

  @Override
  public void onDownloadSuccess(DownloadablePackage pack, UpdateInfo updateInfo) {
    usePack(pack, VersionNumber.parse(updateInfo.version));
  }

  @Override
  public void onDownloadFailed(DownloadablePackage pack, UpdateInfo updateInfo) {
    Logger.warn("DictionaryManager", "Dictionary pack %s failed to download",
        new Object[] {pack.packageAppId});
  }

  @Override
  public void onDownloadableDataToBeRemoved(DownloadablePackage pack) {
  }
}

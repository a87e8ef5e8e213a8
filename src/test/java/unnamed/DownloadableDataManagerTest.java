package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;
import com.google.android.apps.inputmethod.libs.dataservice.download.OmahaCheckUpdateTask;
import com.google.android.apps.inputmethod.libs.hmm.EngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.omaha.LocalOmahaServer;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.inputmethod.pinyin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadableDataManagerTest {
  private final LocalPackServer server = new LocalPackServer();
  private final LocalOmahaServer omahaServer = new LocalOmahaServer();

  /**
   * Each test's application is a new process: the download wrapper that an earlier test's
   * application made listens to that one's broadcasts, and its pinyin data is not this one's.
   * The pinyin engines and their registrar start again as the application starts them.
   */
  @Before
  public void setUp() {
    DownloadManagerHolder.instance = null;
    DownloadableDataManagerHolder.instance = null;
    for (Class<?> singleton : new Class<?>[] {HmmDataFacilitator.class,
        PinyinDataSchemeRegistrars.class, PinyinHmmEngineFactory.class, EngineFactory.class}) {
      ReflectionHelpers.setStaticField(singleton, "instance", null);
    }
    PinyinDataSchemeRegistrars.getInstance(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    server.stop();
    omahaServer.stop();
    DownloadManagerHolder.instance = null;
    DownloadableDataManagerHolder.instance = null;
  }

  @Test
  public void theAppsDictionaryManagerDownloadsInstallsAndUsesItsPack() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = offerPack(context, "喵呜\tmiao wu\t100\n");
    plugIn(context);

    IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
    DownloadablePackage pack = manager.getDataPackageDef(DictionaryManager.PACKAGE_ID);
    assertInstalled(manager, pack, PinyinDataSchemeRegistrars.DATA_SCHEME);
    // The installed pack becomes the pinyin engines' data.
    HmmDataFacilitator data = HmmDataFacilitator.getInstance(context);
    HmmDataSchemeRegistrar registrar = PinyinDataSchemeRegistrars.getInstance(context);
    StartCommand.await(() -> data.getPrimaryDataProvider(registrar) instanceof PackDataProvider
        && ((PackDataProvider) data.getPrimaryDataProvider(registrar)).folder
            .equals(manager.getDataPackageFolder(pack)));
    StartCommand.type(session, "miaowu ");
    assertEquals("喵呜", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void aChangedServerSettingIsWhereThePackIsThenChecked() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocalPackServer oldServer = new LocalPackServer();
    try {
      Preferences.getInstance(context).putString(DictionaryManager.UPDATE_URL_KEY, oldServer.start());
      offerPack(context, "喵呜\tmiao wu\t100\n");
      plugIn(context);

      IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
      assertInstalled(manager, manager.getDataPackageDef(DictionaryManager.PACKAGE_ID),
          PinyinDataSchemeRegistrars.DATA_SCHEME);
    } finally {
      oldServer.stop();
    }
  }

  @Test
  public void aPackThatDoesNotMatchItsListedHashIsRefusedAndTheOldDataKept() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = offerPack(context, "喵呜\tmiao wu\t100\n");
    // On battery the checked pack's download waits for power.
    DownloadManagerWrapper wrapper =
        (DownloadManagerWrapper) DownloadManagerHolder.getInstance(context);
    StartCommand.await(() -> !wrapper.pendingRequests.isEmpty());
    DownloadRequest request = wrapper.pendingRequests.get(0);
    // The file on the server changes after its hash was listed (same size, other bytes).
    server.addPack("other", "1", "dict.zip",
        SuperpacksTest.zippedPinyinPack("喵呜\tmiao wu\t900\n"));
    plugIn(context);

    StartCommand.await(
        () -> request.completed[0] && !wrapper.statusChecker.pendingRequests.contains(request));
    IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
    assertFalse(manager.isDownloaded(manager.getDataPackageDef(DictionaryManager.PACKAGE_ID)));
    StartCommand.type(session, "miaowu ");
    assertEquals("miaowu", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void anOmahaCheckedPackComesFromTheServerTheSettingNames() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String packId = "3f2c9a4e-1b7d-4c2a-9e55-0d6b8a1f7c31";
    String updateUrl = omahaServer.start();
    omahaServer.addApp(packId, "2", "omaha_pack.zip", zippedWords());
    // The setting points the Omaha client at this machine.
    Preferences.getInstance(context).putString(DefaultOmahaClient.SERVER_URL_KEY, updateUrl);
    plugIn(context);

    DownloadablePackageBuilder builder = new DownloadablePackageBuilder();
    builder.packageId = packId;
    builder.consumers = new String[] {"test"};
    builder.version = VersionNumber.parse("1");
    builder.updateChecker = OmahaCheckUpdateTask.class.getName();
    SparseArray<TypedValue> values = new SparseArray<>();
    TypedValue clientId = new TypedValue();
    clientId.type = TypedValue.TYPE_STRING;
    clientId.string = "9d1e7b62-5a3c-4f0e-8b21-6c4d2e9f0a17";
    values.put(R.id.extra_omaha_client_id, clientId);
    builder.extraValues = new ResourceValues(values);
    DownloadablePackage pack = (DownloadablePackage) builder.build();
    IDownloadableDataManager manager =
        DownloadableDataManagerHolder.getInitializedDataManager(context);
    manager.registerDataPackageDef(pack);
    ((AbstractDownloadableDataManager) manager).setPackageActive(pack, true);
    assertInstalled(manager, pack, "words.txt");
    File installed = new File(manager.getDataPackageFolder(pack), "words.txt");
    assertEquals("ni hao", new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
  }

  /**
   * Opens the app's input method and offers a pinyin pack of the words where the setting points:
   * the dictionary manager that the application started then checks, downloads and installs it.
   */
  private StartCommand.Session offerPack(Context context, String words) throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    server.addPack(DictionaryManager.PACKAGE_ID, "2", "dict.zip",
        SuperpacksTest.zippedPinyinPack(words));
    Preferences.getInstance(context).putString(DictionaryManager.UPDATE_URL_KEY, server.start());
    return session;
  }

  /** The system's side: the device is on its charger, so held downloads may run. */
  static void plugIn(Context context) {
    context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
  }

  static byte[] zippedWords() throws Exception {
    return zipped("words.txt", "ni hao".getBytes(StandardCharsets.UTF_8));
  }

  /** A zip of the given entries: each name followed by its bytes. */
  static byte[] zipped(Object... namesAndBytes) throws Exception {
    ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
      for (int i = 0; i < namesAndBytes.length; i += 2) {
        zip.putNextEntry(new ZipEntry((String) namesAndBytes[i]));
        zip.write((byte[]) namesAndBytes[i + 1]);
      }
    }
    return zipBytes.toByteArray();
  }

  /** Waits for the check, download and install of the pack, whose folder then holds the file. */
  static void assertInstalled(IDownloadableDataManager manager, DownloadablePackage pack,
      String file) throws Exception {
    StartCommand.await(() -> manager.isDownloaded(pack));
    assertTrue(manager.isDownloaded(pack));
    assertEquals("2", manager.getDownloadedVersion(pack).toString());
    assertTrue(new File(manager.getDataPackageFolder(pack), file).exists());
  }
}

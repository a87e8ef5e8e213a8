package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;
import com.google.android.apps.inputmethod.libs.dataservice.download.OmahaCheckUpdateTask;
import com.google.android.apps.inputmethod.libs.omaha.LocalOmahaServer;
import com.google.android.inputmethod.pinyin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadableDataManagerTest {
  private final LocalPackServer server = new LocalPackServer();
  private final LocalOmahaServer omahaServer = new LocalOmahaServer();

  @After
  public void tearDown() {
    server.stop();
    omahaServer.stop();
    DownloadManagerHolder.instance = null;
    DownloadableDataManagerHolder.instance = null;
  }

  @Test
  public void theAppsDictionaryManagerChecksDownloadsAndInstallsItsPack() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String updateUrl = server.start();
    server.addPack(DictionaryManager.PACKAGE_ID, "2", "dict.zip", zippedWords());
    DownloadManagerHolder.instance = new LocalDownloadManager(context);

    // The application started its dictionary manager; pointing the setting at the server starts
    // the JSON update check, the download and the install.
    Preferences.getInstance(context).putString(DictionaryManager.UPDATE_URL_KEY, updateUrl);
    IDownloadableDataManager manager = DownloadableDataManagerHolder.getDataManager();
    assertInstalled(manager, manager.getDataPackageDef(DictionaryManager.PACKAGE_ID));
  }

  @Test
  public void anOmahaCheckedPackComesFromTheServerTheSettingNames() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String packId = "3f2c9a4e-1b7d-4c2a-9e55-0d6b8a1f7c31";
    String updateUrl = omahaServer.start();
    omahaServer.addApp(packId, "2", "omaha_pack.zip", zippedWords());
    // The setting points the Omaha client at this machine.
    Preferences.getInstance(context).putString(DefaultOmahaClient.SERVER_URL_KEY, updateUrl);
    DownloadManagerHolder.instance = new LocalDownloadManager(context);

    DownloadablePackageBuilder builder = new DownloadablePackageBuilder();
    builder.packageId = packId;
    builder.consumers = new String[] {"test"};
    builder.version = Version2.parse("1");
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
    assertInstalled(manager, pack);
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

  /** Waits for the check, download and install of the pack, and reads the file it installed. */
  private static void assertInstalled(IDownloadableDataManager manager, DownloadablePackage pack)
      throws Exception {
    for (int i = 0; i < 100 && !manager.isDownloaded(pack); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(manager.isDownloaded(pack));
    assertEquals("2", manager.getDownloadedVersion(pack).toString());
    File installed = new File(manager.getDataPackageFolder(pack), "words.txt");
    assertEquals("ni hao", new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
  }
}

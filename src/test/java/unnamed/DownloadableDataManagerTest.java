package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.dataservice.download.JSonCheckUpdateTask;
import com.google.android.apps.inputmethod.libs.dataservice.download.TaskSchedulerDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;
import com.google.android.apps.inputmethod.wear.pinyin.R;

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

  @After
  public void tearDown() {
    server.stop();
    DownloadManagerHolder.instance = null;
    DownloadableDataManagerHolder.instance = null;
  }

  @Test
  public void checksDownloadsAndInstallsAPackFromTheUpdateServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String updateUrl = server.start();
    ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
      zip.putNextEntry(new ZipEntry("words.txt"));
      zip.write("ni hao".getBytes(StandardCharsets.UTF_8));
    }
    server.addPack("test_dict", "2", "test_dict.zip", zipBytes.toByteArray());
    DownloadManagerHolder.instance = new LocalDownloadManager(context);

    // The pack definition names the JSON update checker and points it at this machine.
    DownloadablePackageBuilder builder = new DownloadablePackageBuilder();
    builder.packageId = "test_dict";
    builder.consumers = new String[] {"test"};
    builder.updateChecker = JSonCheckUpdateTask.class.getName();
    SparseArray<TypedValue> values = new SparseArray<>();
    TypedValue url = new TypedValue();
    url.type = TypedValue.TYPE_STRING;
    url.string = updateUrl;
    values.put(R.id.extra_json_update_url, url);
    builder.extraValues = new ResourceValues(values);
    DownloadablePackage pack = (DownloadablePackage) builder.build();

    TaskSchedulerDownloadableDataManager manager = (TaskSchedulerDownloadableDataManager)
        DownloadableDataManagerHolder.getInitializedDataManager(context);
    manager.registerDataPackageDef(pack);
    manager.setPackageActive(pack, true);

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

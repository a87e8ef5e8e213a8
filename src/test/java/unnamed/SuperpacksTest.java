package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;
import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksBackgroundTaskService;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksForegroundTaskService;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;
import com.google.android.libraries.inputmethod.experiment.ResourceExperimentConfiguration;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SuperpacksTest {
  private final LocalPackServer server = new LocalPackServer();

  @After
  public void tearDown() {
    server.stop();
    SuperpacksManager.instance = null;
    SuperpacksManager.taskManager = null;
  }

  @Test
  public void aSyncFetchesTheManifestAndInstallsItsDictionaryPackInThePackStore() throws Exception {
    // The pack server's list is the superpack's manifest; its one pack is a zipped word list.
    String manifestUrl = server.start();
    server.addPack("zh_dict", "2", "zh_dict.zip", DownloadableDataManagerTest.zippedWords());
    SuperpacksManager manager = startManager();

    SliceDiff diff = (SliceDiff) sync(manager, registerManifest(manager, manifestUrl))
        .get(20, TimeUnit.SECONDS);

    Superpacks superpacks = manager.superpacksRef.get();
    PackId pack = PackId.of("hmmdictionary", "zh_dict");
    assertEquals(pack, diff.getAddedSlices().get(0).key());
    File installed = superpacks.fileStore.getPackFile(pack);
    assertEquals("ni hao", new String(
        Files.readAllBytes(new File(installed, "words.txt").toPath()), StandardCharsets.UTF_8));
    assertEquals(1, superpacks.packFiles.getId("hmmdictionary"));
    assertEquals(pack, superpacks.reservations.getReserved("hmmdictionary").get(0).getName());
    assertTrue(superpacks.getStatusReport(false).contains("hmmdictionary"));
  }

  @Test
  public void aPackThatIsNotWhatTheManifestSaysFailsTheSyncAndIsNotInstalled() throws Exception {
    String manifestUrl = server.start();
    server.addPack("zh_dict", "2", "zh_dict.zip", DownloadableDataManagerTest.zippedWords());
    SuperpacksManager manager = startManager();
    ListenableFuture<?> registered = registerManifest(manager, manifestUrl);
    registered.get(20, TimeUnit.SECONDS);
    // The file on the server changes after its manifest was fetched.
    server.addPack("other", "1", "zh_dict.zip", "other words".getBytes(StandardCharsets.UTF_8));

    try {
      sync(manager, registered).get(20, TimeUnit.SECONDS);
      fail("the sync succeeded");
    } catch (ExecutionException e) {
      assertTrue(Iterables.any(Throwables.getCausalChain(e), t -> t instanceof DownloadException));
    }
    Superpacks superpacks = manager.superpacksRef.get();
    assertFalse(superpacks.fileStore.getPackFile(PackId.of("hmmdictionary", "zh_dict")).exists());
    assertTrue(superpacks.reservations.getReserved("hmmdictionary").isEmpty());
  }

  @Test
  public void aDictionaryPackOfAnEnabledLanguageBecomesThePinyinEnginesData() throws Exception {
    // The app sets the shipped experiment flags.
    Context context = RuntimeEnvironment.getApplication();
    // The dictionary superpack lists one pack per language: its data scheme names its word list.
    server.addPack("zh_CN", "2", "zh_CN.zip", zippedPinyinPack("喵呜\tmiao wu\t100\n"));
    server.addPack("ko_KR", "2", "ko_KR.zip", zippedPinyinPack("喵呜\tmiao wu\t100\n"));
    Preferences.getInstance(context).putString(DictionaryManager.UPDATE_URL_KEY, server.start());
    for (Class<?> singleton : new Class<?>[] {SuperpacksManager.class, DictSuperpacksManager.class,
        HmmDataFacilitator.class, PinyinDataSchemeRegistrars.class,
        InputMethodEntryManagerFactory.class}) {
      ReflectionHelpers.setStaticField(singleton, "instance", null);
    }
    // What the app starts with: the registrar of the pinyin engines' data.
    PinyinDataSchemeRegistrars.getInstance(context);
    StartCommand.Session session = StartCommand.open(context, ImeService.class);

    // The user enables the input method: its pinyin entry asks for the Chinese dictionary pack.
    ContentResolver resolver = context.getContentResolver();
    Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS,
        context.getPackageName() + "/" + ImeService.class.getName());
    resolver.notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
    StartCommand.idle();
    DataManager data = PinyinHmmEngineFactory.getInstance(context).getDataManager();
    // An earlier test's pack may have left its scheme in the engines' data: the version tells.
    for (int i = 0; i < 200 && (data.getTokenCategory("pinyin_downloaded_dict") < 0
        || HmmDataFacilitator.getInstance(context).getDataVersion("zh_CN") < 0); i++) {
      Thread.sleep(50);
    }
    assertEquals(2, HmmDataFacilitator.getInstance(context).getDataVersion("zh_CN"));
    // No enabled entry is Korean.
    assertEquals(-1, HmmDataFacilitator.getInstance(context).getDataVersion("ko_KR"));

    StartCommand.type(session, "miaowu ");
    assertEquals("喵呜", StartCommand.committedText(session.field.getText()));
  }

  /**
   * A pinyin dictionary pack: its data scheme and the word list that the scheme enrolls (lines of
   * word, pinyin and frequency, tab-separated).
   */
  static byte[] zippedPinyinPack(String words) throws Exception {
    DataSchemeEntry entry = new DataSchemeEntry();
    entry.id = "pinyin_downloaded_dict";
    entry.type = DataManager.DataType.SYSMTEM_DICTIONARY;
    entry.fileName = "words";
    DataScheme scheme = new DataScheme();
    scheme.entries = new DataSchemeEntry[] {entry};
    return DownloadableDataManagerTest.zipped(
        PinyinDataSchemeRegistrars.DATA_SCHEME, MessageNano.toByteArray(scheme),
        "words", words.getBytes(StandardCharsets.UTF_8));
  }

  /** The superpacks manager with the dictionary superpack, as a module's ISuperpacksSetupStrategyProvider hands it in. */
  private static SuperpacksManager startManager() {
    Context context = RuntimeEnvironment.getApplication();
    ExperimentConfigurationManager.INSTANCE.setDelegate(new ResourceExperimentConfiguration(context));
    SuperpacksManager manager = SuperpacksManager.getInstance(context);
    manager.superpacks.add(new SuperpackSpec(new SuperpackSpecBuilder("hmmdictionary", false)));
    return manager;
  }

  private static ListenableFuture<?> registerManifest(SuperpacksManager manager, String manifestUrl) {
    return Futures.transformAsync(manager.initialize(),
        new JobScheduler(manager, "hmmdictionary", 1, manifestUrl, null, 2),
        manager.executor);
  }

  private static ListenableFuture<?> sync(SuperpacksManager manager, ListenableFuture<?> registered) {
    return Futures.transformAsync(registered, new RegisterSlicingStrategyFunction(
        manager, "hmmdictionary", BatchFactory.DEFAULT_FACTORY, BatchOptions.DEFAULT), manager.executor);
  }

  @Test
  public void aScheduledDownloadRunsInTheForegroundTaskService() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ResourceExperimentConfiguration flags = new ResourceExperimentConfiguration(context);
    flags.putBoolean(R.bool.superpacks_enable_foreground_download, true);
    ExperimentConfigurationManager.INSTANCE.setDelegate(flags);
    File destination = new File(context.getFilesDir(), "zh_dict");

    ListenableFuture<Name> fetched = scheduleDownload(context, destination);
    // The scheduler asked for the foreground task service; the system would start it now.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(SuperpacksForegroundTaskService.class.getName(), started.getComponent().getClassName());
    Robolectric.buildService(SuperpacksForegroundTaskService.class, started).create().startCommand(0, 1);

    assertFetched(fetched, destination);
  }

  @Test
  public void aScheduledBackgroundDownloadRunsWhenTheSystemStartsItsJob() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ExperimentConfigurationManager.INSTANCE.setDelegate(new ResourceExperimentConfiguration(context));
    File destination = new File(context.getFilesDir(), "zh_dict");

    ListenableFuture<Name> fetched = scheduleDownload(context, destination);
    // The scheduler handed its one-off job to the system's job scheduler, which runs it now: it
    // binds the job's service and starts the job there.
    JobInfo job = Iterables.find(
        context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs(),
        pending -> !pending.isPeriodic());
    assertEquals(SuperpacksBackgroundTaskService.class.getName(), job.getService().getClassName());
    ServiceController<SuperpacksBackgroundTaskService> service =
        Robolectric.buildService(SuperpacksBackgroundTaskService.class).create();
    IBinder binder = service.get().onBind(new Intent());
    IJobService.Stub.asInterface(binder).startJob(new JobParameters(null, null, job.getId(),
        job.getExtras(), null, null, 0, false, false, false, null, null, null));
    shadowOf(android.os.Looper.getMainLooper()).idle();

    assertFetched(fetched, destination);
    service.destroy();
  }

  @Test
  public void aCollectedPackFileLeavesNoStateInThePackStore() throws Exception {
    FileStore store = new Superpacks(Superpacks.builder(RuntimeEnvironment.getApplication())).fileStore;
    PackId pack = PackId.of("manifests", "old");
    store.getPackFile(pack).getParentFile().mkdirs();
    store.getPackFile(pack).createNewFile();
    store.reserve(Arrays.asList(PackReservation.builder().setPackId(pack).build()));
    store.release(pack, false);

    assertEquals(1, store.collectGarbage());
    assertTrue(store.packStates.getAll().isEmpty());
  }

  @Test
  public void moreThreadsLeaveTheSelectionModeAsItIs() {
    SuperpacksBuilder builder = Superpacks.builder(RuntimeEnvironment.getApplication());
    builder.threadCount = 4;
    assertEquals(1, new Superpacks(builder).selectionMode);
  }

  /** Queues the download of a pack from the server and schedules its job, as a pack fetch does. */
  private ListenableFuture<Name> scheduleDownload(Context context, File destination)
      throws Exception {
    String url = server.start().replace("update.json", "zh_dict.bin");
    byte[] words = "ni hao".getBytes(StandardCharsets.UTF_8);
    server.addPack("zh_dict", "2", "zh_dict.bin", words);
    PackBuilder pack = ResourcePack.builder().namespace("hmmdictionary").name("zh_dict")
        .setSize(words.length).addUrl(url);
    pack.version = Version.of("hmmdictionary", 1);
    SchedulerManifestSourceBuilder builder = SchedulerManifestSource.builder();
    builder.context = context;
    builder.taskManager = SuperpacksManager.getTaskManager(context);
    builder.fileStorage = CachingFileStorage.wrap(FileStorage.getDirectory(context));
    return new SchedulerManifestSource(builder).compress(pack.build(), Priority.DEFAULT, destination);
  }

  private static void assertFetched(ListenableFuture<Name> fetched, File destination)
      throws Exception {
    assertTrue(fetched.get(20, TimeUnit.SECONDS).value().endsWith("zh_dict.bin"));
    assertEquals("ni hao", new String(Files.readAllBytes(destination.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void theCancelBroadcastStopsTheForegroundTaskService() {
    ServiceBase service =
        Robolectric.buildService(SuperpacksForegroundTaskService.class).create().startCommand(0, 1).get();
    assertTrue(service.running);

    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ServiceBase.ACTION_CANCEL));
    shadowOf(android.os.Looper.getMainLooper()).idle();

    assertFalse(service.running);
    assertTrue(shadowOf(service).isStoppedBySelf());
  }
}

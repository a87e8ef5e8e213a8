package com.google.android.apps.xcn.libraries.feedback.receiver;

import static com.google.android.apps.xcn.libraries.clearcut.uploader.ClearcutUploaderServiceTest.runJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;

import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FeedbackComponents;
import unnamed.FeedbackReportMessage;
import unnamed.FeedbackUploadScheduler;
import unnamed.FeedbackUploads;
import unnamed.LocalUploadServer;
import unnamed.ReportStore;
import unnamed.UploadType;

@RunWith(RobolectricTestRunner.class)
public class FeedbackReceiverTest {
  private static final String EXTRA = FeedbackReceiver.class.getName() + ".";

  private final Context context = RuntimeEnvironment.getApplication();
  private final LocalUploadServer server = new LocalUploadServer();

  @Before
  public void setUp() throws Exception {
    String serverUrl = server.start();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString(FeedbackUploads.SERVER_URL_KEY, serverUrl + "/feedback").commit();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Sends the crash broadcast and waits until the report is kept and its upload scheduled. */
  private void receiveCrash() throws InterruptedException {
    Intent crash = new Intent()
        .putExtra(EXTRA + "exceptionClass", "java.lang.NullPointerException")
        .putExtra(EXTRA + "stackTrace", "java.lang.NullPointerException\n\tat a.Foo.bar(Foo.java:42)")
        .putExtra(EXTRA + "throwingClass", "a.Foo")
        .putExtra(EXTRA + "throwingFile", "Foo.java")
        .putExtra(EXTRA + "throwingLine", 42)
        .putExtra(EXTRA + "throwingMethod", "bar")
        .putExtra(EXTRA + "appLanguage", "zh-CN");
    new FeedbackReceiver().onReceive(context, crash);
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    for (int i = 0; i < 500 && scheduler.getPendingJob(FeedbackUploadScheduler.UPLOAD_JOB_ID) == null; i++) {
      Thread.sleep(10);
    }
  }

  @Test
  public void crashReportIsKeptThenSentByTheUploadJob() throws Exception {
    receiveCrash();

    assertFalse(runJob(context, FeedbackUploadService.class, FeedbackUploadScheduler.UPLOAD_JOB_ID));

    assertEquals(1, server.reports.size());
    FeedbackReportMessage report =
        FeedbackReportMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(server.reports.get(0));
    assertEquals("[Auto crash report(RELEASE)] java.lang.NullPointerException in a.Foo",
        report.description);
    assertEquals(42, report.crashDetails.throwingLine);
    assertEquals("bar", report.crashDetails.throwingMethod);
    assertEquals("zh-CN", report.appLanguage);
    assertEquals(0, new ReportStore(context, UploadType.CRASH).listReports().length);
  }

  @Test
  public void uploadWithTheServerDownKeepsTheReportAndAsksForARetry() throws Exception {
    server.stop();
    receiveCrash();

    assertTrue(runJob(context, FeedbackUploadService.class, FeedbackUploadScheduler.UPLOAD_JOB_ID));

    assertEquals(1, new ReportStore(context, UploadType.CRASH).listReports().length);
  }

  @Test
  public void stoppingTheJobWithTwoUploadsInFlightCancelsBothAndKeepsTheReports() throws Exception {
    receiveCrash();
    receiveCrash();
    FeedbackUploadService service = Robolectric.setupService(FeedbackUploadService.class);
    JobParameters params = new JobParameters(null, null, FeedbackUploadScheduler.UPLOAD_JOB_ID,
        new PersistableBundle(), null, null, 0, false, false, false, null, null, null);
    Future<Boolean> stop;
    // The scan waits for this lock, so the system's stop queues on the upload thread before both
    // uploads and finds them in flight.
    synchronized (service.uploadTasks) {
      assertTrue(service.onStartJob(params));
      stop = FeedbackComponents.get().uploadExecutor.submit(() -> service.onStopJob(params));
    }

    assertTrue(stop.get());
    assertEquals(0, server.reports.size());
    assertEquals(2, new ReportStore(context, UploadType.CRASH).listReports().length);
  }
}

package com.google.android.apps.xcn.libraries.clearcut.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.google.android.apps.xcn.libraries.clearcut.persistence.LogCommitService;
import com.google.android.gms.clearcut.ClearcutLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

import unnamed.ClearcutUploadScheduler;
import unnamed.LocalUploadServer;
import unnamed.LogCommitScheduler;

@RunWith(RobolectricTestRunner.class)
public class ClearcutUploaderServiceTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final LocalUploadServer server = new LocalUploadServer();
  private String serverUrl;

  @Before
  public void setUp() throws Exception {
    serverUrl = server.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Runs the pending job of the scheduler with this id in its service, as the system does, and
   * waits for the service to end it; returns whether it asked to run again.
   */
  public static boolean runJob(Context context, Class<? extends JobService> service, int jobId)
      throws InterruptedException {
    JobScheduler scheduler = context.getSystemService(JobScheduler.class);
    assertNotNull("job " + jobId + " scheduled", scheduler.getPendingJob(jobId));
    scheduler.cancel(jobId);
    JobService jobService = Robolectric.setupService(service);
    JobParameters params = new JobParameters(null, null, jobId, new PersistableBundle(), null,
        null, 0, false, false, false, null, null, null);
    assertTrue(jobService.onStartJob(params));
    ShadowJobService shadow = shadowOf(jobService);
    for (int i = 0; i < 500 && !shadow.getIsJobFinished(); i++) {
      Thread.sleep(10);
    }
    assertTrue("job " + jobId + " finished", shadow.getIsJobFinished());
    return shadow.getIsRescheduleNeeded();
  }

  private void logTwoEvents() {
    ClearcutLogger logger = new ClearcutLogger(context, "PINYIN_IME", null);
    logger.newEvent("first".getBytes(StandardCharsets.UTF_8)).log();
    logger.newEvent("second".getBytes(StandardCharsets.UTF_8)).log();
  }

  @Test
  public void uploadWithTheServerDownKeepsTheBatchAndAsksForARetry() throws Exception {
    server.stop();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString(ClearcutUploadScheduler.SERVER_URL_KEY, serverUrl + "/log").commit();
    logTwoEvents();
    assertFalse(runJob(context, LogCommitService.class, 9005));

    assertTrue(runJob(context, ClearcutUploaderService.class, LogCommitScheduler.UPLOAD_JOB_ID));

    File[] kept = LogCommitScheduler.directory(context).listFiles();
    assertEquals(1, kept.length);
    assertTrue(kept[0].getName().startsWith("batch-"));
  }
}

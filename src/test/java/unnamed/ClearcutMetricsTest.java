package unnamed;

import static com.google.android.apps.xcn.libraries.clearcut.uploader.ClearcutUploaderServiceTest.runJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.xcn.libraries.clearcut.persistence.LogCommitService;
import com.google.android.apps.xcn.libraries.clearcut.uploader.ClearcutUploaderService;
import com.google.android.inputmethod.pinyin.R;
import com.google.protobuf.nano.MessageNano;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The keyboard's log events, counted into clearcut and uploaded by the clearcut jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearcutMetricsTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final LocalUploadServer server = new LocalUploadServer();

  @After
  public void tearDown() {
    server.stop();
  }

  /** Taps two keys and leaves the field, with usage statistics allowed or not. */
  private void typeWithUsageStatistics(boolean allowed) throws Exception {
    Preferences.getInstance(context).putBoolean(R.string.pref_key_enable_user_metrics, allowed);
    StartCommand.Session session = SoftKeyboardTest.open(null);
    SoftKeyboardTest.tap(session.inputView, R.id.key_pos_1_5);
    SoftKeyboardTest.tap(session.inputView, R.id.key_pos_0_7);
    session.service.onFinishInputView(true);
  }

  /** The sum of the counter of that name in the counters message (its name is sent hashed). */
  private static long count(LogRequestMessage counters, String name) throws Exception {
    byte[] md5 = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
    long sum = 0;
    for (CounterSet counter : counters.counters) {
      if (counter.nameHash == ByteBuffer.wrap(md5).getLong()) {
        for (CounterEntry entry : counter.entries) {
          sum += entry.value;
        }
      }
    }
    return sum;
  }

  @Test
  public void touchesAreCountedAndUploadedWhenTheInputViewFinishes() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString(ClearcutUploadScheduler.SERVER_URL_KEY, server.start() + "/log").commit();
    typeWithUsageStatistics(true);

    assertFalse(runJob(context, LogCommitService.class, AndroidEventStore.COMMIT_JOB_ID));
    assertFalse(runJob(context, ClearcutUploaderService.class, LogCommitScheduler.UPLOAD_JOB_ID));

    assertEquals(1, server.events.size());
    assertEquals(ClearcutComponents.LOG_SOURCE, server.events.get(0).logSource);
    LogRequestMessage counters =
        MessageNano.mergeFrom(new LogRequestMessage(), server.events.get(0).message);
    // A tap is a touch down and a touch up.
    assertEquals(4, count(counters, "MOTION_EVENT_RECEIVED"));
    assertEquals(1, count(counters, "IMS_INPUT_VIEW_FINISHED"));
    // The uploaded batch leaves the store.
    assertEquals(0, LogCommitScheduler.directory(context).list().length);
  }

  @Test
  public void nothingIsLoggedUnlessTheUserAllowsUsageStatistics() throws Exception {
    typeWithUsageStatistics(false);

    assertNull(context.getSystemService(JobScheduler.class)
        .getPendingJob(AndroidEventStore.COMMIT_JOB_ID));
  }
}

package com.google.android.apps.inputmethod.libs.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import unnamed.LocalTranslateServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkStatusMonitorTest {
  private final LocalTranslateServer server = new LocalTranslateServer();

  @After
  public void stopServer() {
    server.stop();
  }

  /** The app's context with the translate host setting pointed at the given URL. */
  public static Context pointedAt(String host) {
    return pointedAt(R.string.translate_request_host, host);
  }

  /** The app's context with the host setting of the given id pointed at the given URL. */
  public static Context pointedAt(int hostSetting, String host) {
    Context base = RuntimeEnvironment.getApplication();
    Resources resources = base.getResources();
    final Resources pointed = new Resources(resources.getAssets(), resources.getDisplayMetrics(),
        resources.getConfiguration()) {
      @Override
      public String getString(int id) {
        return id == hostSetting ? host : super.getString(id);
      }
    };
    return new ContextWrapper(base) {
      @Override
      public Resources getResources() {
        return pointed;
      }
    };
  }

  /** Pings and waits until the warm-up request has reported back on the main thread. */
  private static void pingAndWait(NetworkStatusMonitor monitor) throws InterruptedException {
    long before = monitor.lastUpdateTime;
    int status = monitor.status;
    monitor.ping();
    for (int i = 0; i < 250; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (monitor.status != status || monitor.lastUpdateTime != before) {
        return;
      }
      Thread.sleep(20);
    }
  }

  @Test
  public void theWarmUpRequestAnsweredByTheServerKeepsItOnlineAndAServerGoneTakesItOffline()
      throws Exception {
    String host = server.start(0);
    List<Boolean> updates = new ArrayList<>();
    NetworkStatusMonitor monitor = new NetworkStatusMonitor(pointedAt(host), updates::add);
    monitor.enabled = true;

    pingAndWait(monitor);
    assertEquals(2, monitor.status);
    assertTrue(monitor.isOnline());

    server.stop();
    pingAndWait(monitor);
    assertEquals(1, monitor.status);
    assertFalse(monitor.isOnline());
    assertEquals(List.of(false), updates);
    assertTrue(monitor.lastUpdateTime > 0);
  }
}

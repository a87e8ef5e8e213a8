package com.google.android.apps.inputmethod.libs.framework.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.KeyboardDefBuilder;
import unnamed.NoopMetrics;
import unnamed.PooledKeyEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbstractAsyncImeTest {

  /**
   * A host whose text is "abc" on both sides of the cursor, and that records the selection
   * offsets it is told.
   */
  private static IImeDelegate host(List<String> calls) {
    return (IImeDelegate) Proxy.newProxyInstance(
        IImeDelegate.class.getClassLoader(), new Class<?>[] {IImeDelegate.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getMetrics":
              return new NoopMetrics();
            case "getTextBeforeCursor":
            case "getTextAfterCursor":
              return "abc";
            case "offsetSelection":
              calls.add("offset " + args[0] + "," + args[1]);
              return null;
            default:
              Class<?> type = method.getReturnType();
              return type == boolean.class ? Boolean.FALSE
                  : type == int.class ? Integer.valueOf(0) : null;
          }
        });
  }

  /** Runs the main looper until the host has been told something, or five seconds pass. */
  private static void awaitCalls(List<String> calls) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  @Test
  public void processorsThatTheDefinitionNamesHandleKeysAndTheirOutputReachesTheHost()
      throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<String> calls = new CopyOnWriteArrayList<>();
    KeyboardDefBuilder builder = new KeyboardDefBuilder();
    builder.processors.add(ScrubMoveProcessor.class.getName());
    AsyncProcessorBasedIme asyncIme = new AsyncProcessorBasedIme();
    asyncIme.initialize(context, builder.build(), host(calls));

    // A scrub starts at 0 and moves to 1 at once, which counts double: the cursor moves two
    // characters on, measured in the text after it, which the IME thread asks the main thread for.
    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData(-10061, null, 0))));
    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData(-10062, null, 1))));
    awaitCalls(calls);

    assertEquals("[offset 2,2]", calls.toString());
    // A key that no processor handles is left to the host.
    assertFalse(asyncIme.handle(PooledKeyEvent.obtain(new KeyData('q', null, null))));
    asyncIme.close();
  }
}

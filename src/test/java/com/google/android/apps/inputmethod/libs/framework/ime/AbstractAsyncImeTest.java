package com.google.android.apps.inputmethod.libs.framework.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.inputmethod.pinyin.R;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.EditReason;
import unnamed.KeyboardDefBuilder;
import unnamed.NoopMetrics;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbstractAsyncImeTest {

  /** Reads the text before the cursor, then commits the key's character, on the IME thread. */
  static final class EchoIme extends AbstractIme implements IAsyncImeHelper {
    volatile CharSequence textBefore;
    volatile Thread thread;

    @Override
    public boolean handle(PooledKeyEvent event) {
      thread = Thread.currentThread();
      textBefore = imeDelegate.getTextBeforeCursor(3, 0);
      imeDelegate.commitText(String.valueOf((char) event.keyData[0].keyCode), false, 1);
      return true;
    }

    @Override
    public boolean shouldHandle(PooledKeyEvent event) {
      return true;
    }

    @Override
    public boolean shouldDiscardPreviousInput(PooledKeyEvent previous, PooledKeyEvent current) {
      return false;
    }

    @Override
    public boolean isComposing() {
      return false;
    }

    @Override
    public void abortComposing() {
    }

    @Override
    public void finishComposing() {
    }

    @Override
    public void requestCandidates(int count) {
    }

    @Override
    public void onSelectionChanged(EditReason reason, int selectionStart, int selectionEnd,
        int composingStart, int composingEnd) {
    }
  }

  static final class EchoAsyncIme extends AbstractAsyncIme {
    final EchoIme ime = new EchoIme();

    @Override
    public com.google.android.apps.inputmethod.libs.framework.core.IIme getIme() {
      return ime;
    }

    @Override
    public IAsyncImeHelper getHelper() {
      return ime;
    }
  }

  /**
   * A host whose text is "abc" on both sides of the cursor, and that records the text committed
   * and the selection offsets it is told.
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
            case "commitText":
              calls.add(String.valueOf(args[0]));
              return null;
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
  public void keyRunsOnTheImeThreadAndItsTextReachesTheDelegate() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<String> committed = new CopyOnWriteArrayList<>();
    SoftKeyProperties imeDef = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    EchoAsyncIme asyncIme = new EchoAsyncIme();
    asyncIme.initialize(context, imeDef, host(committed));

    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData('q', null, null))));
    // The IME thread waits on the main thread for the text before the cursor, then commits.
    awaitCalls(committed);

    assertEquals("[q]", committed.toString());
    assertEquals("abc", String.valueOf(asyncIme.ime.textBefore));
    assertTrue(asyncIme.ime.thread != Looper.getMainLooper().getThread());
    asyncIme.close();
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
    // characters on, measured in the text after it.
    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData(-10061, null, 0))));
    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData(-10062, null, 1))));
    awaitCalls(calls);

    assertEquals("[offset 2,2]", calls.toString());
    // A key that no processor handles is left to the host.
    assertFalse(asyncIme.handle(PooledKeyEvent.obtain(new KeyData('q', null, null))));
    asyncIme.close();
  }
}

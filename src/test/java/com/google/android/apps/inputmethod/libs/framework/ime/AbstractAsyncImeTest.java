package com.google.android.apps.inputmethod.libs.framework.ime;

import static org.junit.Assert.assertEquals;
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

  @Test
  public void keyRunsOnTheImeThreadAndItsTextReachesTheDelegate() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<String> committed = new CopyOnWriteArrayList<>();
    IImeDelegate host = (IImeDelegate) Proxy.newProxyInstance(
        IImeDelegate.class.getClassLoader(), new Class<?>[] {IImeDelegate.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getMetrics":
              return new NoopMetrics();
            case "getTextBeforeCursor":
              return "abc";
            case "commitText":
              committed.add(String.valueOf(args[0]));
              return null;
            default:
              Class<?> type = method.getReturnType();
              return type == boolean.class ? Boolean.FALSE
                  : type == int.class ? Integer.valueOf(0) : null;
          }
        });
    SoftKeyProperties imeDef = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    EchoAsyncIme asyncIme = new EchoAsyncIme();
    asyncIme.initialize(context, imeDef, host);

    assertTrue(asyncIme.handle(PooledKeyEvent.obtain(new KeyData('q', null, null))));
    // The IME thread waits on the main thread for the text before the cursor, then commits.
    long deadline = System.currentTimeMillis() + 5000;
    while (committed.isEmpty() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }

    assertEquals("[q]", committed.toString());
    assertEquals("abc", String.valueOf(asyncIme.ime.textBefore));
    assertTrue(asyncIme.ime.thread != Looper.getMainLooper().getThread());
    asyncIme.close();
  }
}

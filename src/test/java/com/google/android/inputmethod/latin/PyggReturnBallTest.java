package com.google.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperationsRegistry;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ImeService;
import unnamed.StartCommand;

/** Ctrl+Space hands the user to the next input method; the floating ball's tap brings them back. */
@RunWith(RobolectricTestRunner.class)
public class PyggReturnBallTest {

  @Test
  public void switchingAwayShowsTheBallAndItsTapSwitchesBack() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ContentResolver resolver = context.getContentResolver();
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    // The system, asked for the next input method, makes another one the default (see open).
    assertTrue(session.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0,
        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_CTRL_ON)));
    StartCommand.idle();
    assertEquals("other.ime/.OtherIme",
        Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD));
    View ball = PyggReturnBall.pyggBallView;
    assertTrue(ball.isAttachedToWindow());

    ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
    ball.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 22, 21, 0));
    StartCommand.idle();

    assertEquals(new ComponentName(context, ImeService.class).flattenToShortString(),
        Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD));
    assertNull(PyggReturnBall.pyggBallView);
    assertTrue(!ball.isAttachedToWindow());
  }

  /**
   * The system's side of switching input methods for a started service: the token it gives the
   * service (what attachToken does, which Robolectric's window context refuses), a switch to the
   * next input method (always offered) that runs {@code switchToNext} with its onlyCurrentIme
   * flag, and a switch to a named one that makes it the default input method.
   */
  public static void attachSystem(ImeService service, Consumer<Boolean> switchToNext) {
    ContentResolver resolver = service.getContentResolver();
    IInputMethodPrivilegedOperations system = (IInputMethodPrivilegedOperations)
        Proxy.newProxyInstance(PyggReturnBallTest.class.getClassLoader(),
            new Class<?>[] {IInputMethodPrivilegedOperations.class}, (proxy, method, args) -> {
              if (method.getName().equals("switchToNextInputMethod")) {
                switchToNext.accept((Boolean) args[0]);
              } else if (method.getName().equals("setInputMethodAndSubtype")) {
                Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD,
                    (String) args[0]);
              }
              // Every call that waits for an answer gets one: a switch is made and offered.
              Object last = args != null && args.length > 0 ? args[args.length - 1] : null;
              if (last instanceof AndroidFuture) {
                boolean answersYes = method.getName().startsWith("switchTo")
                    || method.getName().startsWith("shouldOffer");
                ((AndroidFuture<Object>) last).complete(answersYes ? Boolean.TRUE : null);
              }
              return null;
            });
    InputMethodPrivilegedOperations operations = new InputMethodPrivilegedOperations();
    operations.set(system);
    IBinder token = new Binder();
    InputMethodPrivilegedOperationsRegistry.put(token, operations);
    tokens.add(token);
    tokens.add(operations);
    ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
        ReflectionHelpers.ClassParameter.from(IBinder.class, token));
    service.entryManager.setOwnerInputMethodToken(token);
  }

  /**
   * The registry holds tokens and their operations weakly (the system's service holds them); these
   * keep them for the test's life.
   */
  private static final List<Object> tokens = new ArrayList<>();
}

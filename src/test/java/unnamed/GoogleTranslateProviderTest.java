package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.translate.NetworkStatusMonitorTest;
import com.google.android.apps.inputmethod.libs.translate.TranslateResponse;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoogleTranslateProviderTest {
  private final LocalTranslateServer server = new LocalTranslateServer();

  @After
  public void stopServer() {
    server.stop();
  }

  /** Sends the text through the provider and waits for its callback on the main thread. */
  private static TranslateResponse translate(Context context, String text, String target)
      throws InterruptedException {
    TranslateQueryParams params = new TranslateQueryParams();
    params.text = text;
    params.targetLanguage = target;
    AtomicReference<TranslateResponse> result = new AtomicReference<>();
    new GoogleTranslateProvider(context).translate(new TranslateQuery(params), result::set);
    for (int i = 0; i < 250 && result.get() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return result.get();
  }

  @Test
  public void aQueryIsAnsweredByTheServerAndAServerGoneGivesTheNetworkError() throws Exception {
    Context context = NetworkStatusMonitorTest.pointedAt(server.start(0));

    TranslateResponse response = translate(context, "你好", "en");
    assertEquals(0, response.status);
    assertEquals("hello", response.translatedText);
    assertEquals(Arrays.asList("zh-CN"), response.suggestions);
    assertEquals(Arrays.asList("hello", "hi"), response.alternatives);

    server.stop();
    response = translate(context, "hello", "zh-CN");
    assertEquals(1, response.status);
    assertNull(response.translatedText);
  }
}

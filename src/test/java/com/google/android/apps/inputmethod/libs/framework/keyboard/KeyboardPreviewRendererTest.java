package com.google.android.apps.inputmethod.libs.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.google.android.inputmethod.pinyin.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.InflaterContextWrapper;
import unnamed.Keyboard2;
import unnamed.KeyboardHeightUtils;
import unnamed.KeyboardThemeImpl;
import unnamed.KeyboardThemeSpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardPreviewRendererTest {

  @Test
  public void rendersTheKeyboardOfAnImeDefinitionAndCachesIt() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    KeyboardPreviewRenderer renderer = new KeyboardPreviewRenderer(
        new InflaterContextWrapper(context),
        new KeyboardThemeImpl(context, KeyboardThemeSpec.getCurrent(context)),
        KeyboardHeightUtils.keyboardParts, 0.5f, (byte) 0);
    AtomicReference<Drawable> preview = new AtomicReference<>();
    AtomicReference<String> name = new AtomicReference<>();
    assertNotNull(renderer.render(R.xml.ime_en_us, "ime_en_us", Keyboard2.PRIMARY,
        (cacheKey, keyboardName, drawable) -> {
          name.set(cacheKey);
          preview.set(drawable);
        }));
    // The keyboard definition loads off the main thread; its keyboard is drawn on it.
    long deadline = System.currentTimeMillis() + 10000;
    while (preview.get() == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }

    Bitmap bitmap = ((BitmapDrawable) preview.get()).getBitmap();
    assertEquals("ime_en_us", name.get());
    assertEquals(renderer.keyboardWidth / 2, bitmap.getWidth());
    assertEquals(renderer.keyboardHeight / 2, bitmap.getHeight());
    // The picture is kept, so the next request needs no rendering.
    assertNotNull(renderer.loadCachedPreview("ime_en_us", null, null));
  }
}

package com.google.android.apps.inputmethod.libs.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ImageStickerTemplate;
import unnamed.LayoutStickerTemplate;
import unnamed.StickerTemplate;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickersViewTest {

  private static StickersView laidOut(Activity activity) {
    StickersView view = new StickersView(activity);
    activity.setContentView(view);
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 600);
    return view;
  }

  @Test
  public void showsOnePageForEachTemplateWithTheTextDrawnIn() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    StickersView view = laidOut(activity);
    StickerTemplate chicken = new ImageStickerTemplate(new int[] {R.drawable.chicken_dive},
        new float[] {26, 22, 26, 102, 106, 102, 106, 22}, 190, 0, 0, 268, -7470847,
        R.drawable.bg_sea);
    StickerTemplate board = new LayoutStickerTemplate(android.R.layout.simple_list_item_1, true);

    view.setStickers(new StickerTemplate[] {chicken, board}, "hello");
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 600);

    assertEquals(2, view.getAdapter().getCount());
    assertEquals(0, view.getCurrentItem());
    assertTrue(view.getChildCount() >= 1);
    ScrollView page = (ScrollView) view.getChildAt(0);
    ImageView image = (ImageView) page.getChildAt(0);
    Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
    // The picture with the text is 190 x 268 dp; no white frame, since it has a background.
    float density = activity.getResources().getDisplayMetrics().density;
    assertEquals(Math.ceil(190 * density), bitmap.getWidth(), 1);
    assertEquals(Math.ceil(268 * density), bitmap.getHeight(), 1);

    TextView boardText = (TextView) board.createView("hello", activity);
    assertEquals("HELLO", boardText.getText().toString());
  }

  @Test
  public void noTemplatesLeaveNoPages() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    StickersView view = laidOut(activity);

    view.setStickers(new StickerTemplate[0], "");

    assertEquals(0, view.getAdapter().getCount());
    assertEquals(0, view.getChildCount());
  }
}

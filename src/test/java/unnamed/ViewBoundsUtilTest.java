package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key hit tests map key bounds and touch points between a key and its keyboard view. */
@RunWith(RobolectricTestRunner.class)
public class ViewBoundsUtilTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void keyBoundsFollowPositionScrollAndScale() {
    FrameLayout keyboard = new FrameLayout(context);
    FrameLayout row = new FrameLayout(context);
    View key = new View(context);
    keyboard.addView(row);
    row.addView(key);
    keyboard.layout(0, 0, 400, 200);
    row.layout(0, 100, 400, 200);
    key.layout(40, 10, 80, 50);
    row.scrollTo(20, 0);
    key.setPivotX(0);
    key.setPivotY(0);
    key.setScaleX(2);

    Rect bounds = new Rect();
    ViewBoundsUtil.getRelativeBounds(key, keyboard, bounds);
    assertEquals(new Rect(20, 110, 100, 150), bounds);

    float[] point = {30, 20};
    ViewBoundsUtil.transformPoint(point, key, keyboard);
    assertArrayEquals(new float[] {80, 130}, point, 0.001f);
    ViewBoundsUtil.transformPoint(point, keyboard, key);
    assertArrayEquals(new float[] {30, 20}, point, 0.001f);
  }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentPopupLayerTest {

  /** An activity whose content holds one proxy view of 200 x 80 at (30, 50). */
  private static View addProxy(Activity activity) {
    FrameLayout root = new FrameLayout(activity);
    View proxy = new View(activity);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 80);
    params.leftMargin = 30;
    params.topMargin = 50;
    root.addView(proxy, params);
    activity.setContentView(root);
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    return proxy;
  }

  @Test
  public void coversTheProxyAndTakesThePopupDownAgain() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View proxy = addProxy(activity);
    ContentPopupLayer layer = new ContentPopupLayer(activity);
    layer.setAnchorView(proxy);
    View popup = new View(activity);

    // 0x66: same position and size as the proxy on both axes.
    layer.showPopupView(popup, proxy, 0x266, 0, 0, null);

    assertTrue(layer.isPopupViewShowing(popup));
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertSame(content, layer.rootLayer.getParent());
    View cover = (View) popup.getParent();
    int[] proxyOnScreen = new int[2];
    proxy.getLocationOnScreen(proxyOnScreen);
    int[] layerOnScreen = new int[2];
    layer.rootLayer.getLocationOnScreen(layerOnScreen);
    assertEquals(proxyOnScreen[0] - layerOnScreen[0], (int) cover.getX());
    assertEquals(proxyOnScreen[1] - layerOnScreen[1], (int) cover.getY());
    assertEquals(200, popup.getLayoutParams().width);
    assertEquals(80, popup.getLayoutParams().height);

    layer.dismissPopupView(popup, null, true);

    assertFalse(layer.isPopupViewShowing(popup));
    assertNull(popup.getParent());
    assertEquals(0, layer.rootLayer.getChildCount());
  }

  @Test
  public void placesAPopupAboveTheProxy() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View proxy = addProxy(activity);
    ContentPopupLayer layer = new ContentPopupLayer(activity);
    layer.setAnchorView(proxy);
    View popup = new View(activity);
    popup.setLayoutParams(new FrameLayout.LayoutParams(100, 20));

    // 0x212: start edges aligned, bottom of the popup on the top of the proxy, kept in bounds.
    layer.showPopupView(popup, proxy, 0x212, 0, 0, null);

    View cover = (View) popup.getParent();
    int[] proxyOnScreen = new int[2];
    proxy.getLocationOnScreen(proxyOnScreen);
    int[] layerOnScreen = new int[2];
    layer.rootLayer.getLocationOnScreen(layerOnScreen);
    assertEquals(proxyOnScreen[0] - layerOnScreen[0], (int) cover.getX());
    assertEquals(proxyOnScreen[1] - 20 - layerOnScreen[1], (int) cover.getY());
  }

  @Test
  public void showsNothingWithoutAnAttachedAnchor() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View proxy = addProxy(activity);
    ContentPopupLayer layer = new ContentPopupLayer(activity);
    layer.setAnchorView(new View(activity));
    View popup = new View(activity);

    layer.showPopupView(popup, proxy, 0x266, 0, 0, null);

    assertFalse(layer.isPopupViewShowing(popup));
    assertNull(popup.getParent());
  }
}

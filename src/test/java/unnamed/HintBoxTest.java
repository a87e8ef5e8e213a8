package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HintBoxTest {

  /** Inflates popups from the app's layouts and records what is shown. */
  private static final class RecordingPopupViewManager implements IPopupViewManager {
    final LayoutInflater inflater;
    View shown;
    View shownOver;

    RecordingPopupViewManager(Activity activity) {
      inflater = LayoutInflater.from(activity);
    }

    @Override
    public View inflatePopupView(int layoutId) {
      return inflater.inflate(layoutId, null);
    }

    @Override
    public void showPopupView(View view, View proxyView, int anchorMode, int offsetX, int offsetY,
        Animator animator) {
      shown = view;
      shownOver = proxyView;
    }

    @Override
    public boolean isPopupViewShowing(View view) {
      return view == shown;
    }

    @Override
    public void dismissPopupView(View view, Animator animator, boolean instant) {
      shown = null;
    }
  }

  @Test
  public void showsTheHintTextOverTheAnchor() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecordingPopupViewManager popups = new RecordingPopupViewManager(activity);
    HintBox hintBox = new HintBox(activity, popups);
    View anchor = new View(activity);

    hintBox.show(anchor, R.string.language_switch_hint, 12);

    assertSame(hintBox.hintView, popups.shown);
    assertSame(anchor, popups.shownOver);
    assertEquals(activity.getString(R.string.language_switch_hint),
        hintBox.hintText.getText().toString());
    assertEquals(12, hintBox.hintView.anchorOffset);
  }
}

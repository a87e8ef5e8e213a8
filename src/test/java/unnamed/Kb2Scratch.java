package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Scratch of keyboard2 (temporary).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Kb2Scratch {
  @Test
  public void run() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = StartCommand.open(context, StartCommand.findServiceClass(context));
    StartCommand.tap(context, session, System.getProperty("taps").split(","));
    StartCommand.savePng(session.inputView, StartCommand.popups(session), new java.io.File("/tmp/kb2-scratch.png"));
    dump(session.inputView, "");
    for (View p : StartCommand.popups(session)) { System.out.println("---- popup"); dump(p, ""); }
  }
  static void dump(View v, String ind) {
    String extra = "";
    if (v instanceof TextView) extra += " text=" + ((TextView) v).getText();
    if (v instanceof ImageView) extra += " drawable=" + ((ImageView) v).getDrawable();
    if (v.getBackground() != null) extra += " bg=" + v.getBackground();
    System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-")
        + " vis=" + v.getVisibility() + " a=" + v.getAlpha() + " [" + v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "x" + v.getHeight() + "] tr=" + v.getTranslationX()+","+v.getTranslationY() + extra);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
  }
}

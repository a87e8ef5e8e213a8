package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.google.android.inputmethod.pinyin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KbdDebugTest {
  @Test
  public void dbg() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = StartCommand.open(context, StartCommand.findServiceClass(context));
    StartCommand.type(session, "nihao");
    StartCommand.idle();
    View view = session.inputView;
    ViewGroup strip = (ViewGroup) view.findViewById(R.id.softkey_holder_fixed_candidates);
    StringBuilder b = new StringBuilder("DBG chain:");
    for (ViewParent p = strip; p instanceof View; p = p.getParent()) {
      View v = (View) p;
      b.append(" " + v.getClass().getSimpleName() + "(req=" + v.isLayoutRequested() + ",w=" + v.getWidth() + ",h=" + v.getHeight() + ",vis=" + v.getVisibility() + ",lpw=" + (v.getLayoutParams() == null ? "-" : v.getLayoutParams().width) + ")");
    }
    b.append(" root=" + (view.getRootView() == view) + " attached=" + strip.isAttachedToWindow());
    System.out.println(b);
    View c = strip.getChildAt(0);
    System.out.println("DBG child req=" + c.isLayoutRequested() + " weight=" + ((android.widget.LinearLayout.LayoutParams) c.getLayoutParams()).weight + " mw=" + c.getMeasuredWidth());
    view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, 320, view.getMeasuredHeight());
    System.out.println("DBG after child=" + c.getWidth() + " mw=" + c.getMeasuredWidth() + " stripmw=" + strip.getMeasuredWidth());
    strip.measure(View.MeasureSpec.makeMeasureSpec(276, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
    System.out.println("DBG direct strip measure child mw=" + c.getMeasuredWidth());
  }
}

// Stand-in for the TV settings dialog library's dialog activity (not served): shows a content
// fragment beside an action fragment.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BasePreferenceActivity extends Activity {
  public void setFragments(Fragment contentFragment, Fragment actionFragment) {
    LinearLayout root = new LinearLayout(this);
    FrameLayout content = new FrameLayout(this);
    FrameLayout actions = new FrameLayout(this);
    content.setId(View.generateViewId());
    actions.setId(View.generateViewId());
    root.addView(content, new LinearLayout.LayoutParams(0, -1, 1f));
    root.addView(actions, new LinearLayout.LayoutParams(0, -1, 1f));
    setContentView(root);
    getFragmentManager().beginTransaction()
        .add(content.getId(), contentFragment)
        .add(actions.getId(), actionFragment)
        .commit();
  }
}

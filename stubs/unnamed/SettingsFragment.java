// Stand-in for the TV settings dialog library's content fragment (not served): shows the title
// and description of its FragmentArgsBuilder arguments.
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SettingsFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView view = new TextView(inflater.getContext());
    Bundle args = getArguments();
    String description = args.getString("description");
    view.setText(description == null
        ? args.getString("title") : args.getString("title") + "\n" + description);
    return view;
  }
}

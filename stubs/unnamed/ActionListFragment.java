// Stand-in for the TV settings dialog library's action fragment (not served): shows the actions
// of its "actions" argument in an ActionListView.
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ActionListFragment extends Fragment {
  private ActionCallback callback;
  private ActionListView listView;

  public void setActionCallback(ActionCallback callback) {
    this.callback = callback;
    if (listView != null) {
      listView.setActionCallback(callback);
    }
  }

  public View getActionListView() {
    return listView;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    listView = new ActionListView(inflater.getContext());
    listView.setActionCallback(callback);
    listView.setActions(getArguments().<PreferenceItem>getParcelableArrayList("actions"));
    return listView;
  }
}

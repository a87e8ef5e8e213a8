// Stand-in for the TV settings dialog library's action list (not served): a list of action rows
// (title and summary) that tells its callback which one is clicked.
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public final class ActionListView extends ListView {
  private ActionCallback callback;

  public ActionListView(Context context) {
    super(context);
    setOnItemClickListener((parent, view, position, id) -> {
      if (callback != null) {
        callback.onActionClicked((PreferenceItem) getItemAtPosition(position));
      }
    });
  }

  public void setActionCallback(ActionCallback callback) {
    this.callback = callback;
  }

  public void setActions(ArrayList<PreferenceItem> actions) {
    setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, actions));
  }
}

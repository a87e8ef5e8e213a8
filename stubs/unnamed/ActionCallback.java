// Stand-in for the TV settings dialog library's action listener (not served): told when a row of
// an action list is clicked.
package unnamed;

public interface ActionCallback {
  void onActionClicked(PreferenceItem item);
}

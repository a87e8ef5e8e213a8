package unnamed;

import java.util.Set;

/**
 * A parsed style sheet selector: the classes that a view must carry and the view states (such as
 * android.R.attr.state_pressed) that must be set for the rule to apply.
 */
public final class StateSelector {
  public final Set<String> classes;
  public final int[] stateMasks;

  public StateSelector(Set<String> classes, int[] stateMasks) {
    this.classes = classes;
    this.stateMasks = stateMasks;
  }

  /** How specific the selector is: each class and each state counts one. */
  public int getSortKey() {
    return classes.size() + stateMasks.length;
  }
}

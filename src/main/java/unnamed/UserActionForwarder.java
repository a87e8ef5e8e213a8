package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputConnectionWrapper;

/**
 * Forwards user actions performed.
 */
final class UserActionForwarder implements GoogleInputConnectionWrapper.UserActionDelegate {

  /**
   * The {@link KeyboardView} owner of this {@link UserActionForwarder}.
   */
  public final KeyboardView owner;

  UserActionForwarder(KeyboardView owner) {
    this.owner = owner;
  }

  @Override
  public void notifyUserAction() {
    // Nothing happens while the owner has no delegate. The field is read twice, so it must not be
    // cleared between reads.
    if (owner.userActionDelegate != null) {
      owner.userActionDelegate.notifyUserAction();
    }
  }
}

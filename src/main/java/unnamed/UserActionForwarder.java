package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputConnectionWrapper;

/**
 * Forwards user actions performed.
 */
final class UserActionForwarder implements GoogleInputConnectionWrapper.UserActionDelegate {

  /**
   * The {@link ImeService} owner of this {@link UserActionForwarder}.
   */
  public final ImeService owner;

  UserActionForwarder(ImeService owner) {
    this.owner = owner;
  }

  @Override
  public void notifyUserAction() {
    // Nothing happens while the owner has no entry manager. The field is read twice, so it must
    // not be cleared between reads.
    if (owner.entryManager != null) {
      owner.entryManager.notifyUserAction();
    }
  }
}

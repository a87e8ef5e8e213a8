/*
 * Runs once its requirement keys are ready. It clears the manager's pending task reference,
 * rereads the number-row setting through onEnabledImesChanged, then signals that the user is
 * unlocked.
 */
package unnamed;

final class UserUnlockedTask extends TaskRunner.Task {

	public final SubtypeEntryManager entryManager;

	UserUnlockedTask(SubtypeEntryManager entryManager, Object... requirements) {
		super(requirements);
		this.entryManager = entryManager;
	}

	@Override
	public final void execute() {
		SubtypeEntryManager imem = entryManager;
		imem.pendingUserUnlockedTask = null;
		imem.onEnabledImesChanged();
		TaskRunner.notifyReady("InputMethodEntryManager_UserUnlocked");
	}
}

/*
 * Posted when symbol mode turns off. When it runs, it checks symbol mode again, since the state
 * may have changed after posting. It then closes the more area without animation, and hides the
 * heading area if the fixed row holds no candidates.
 */
package unnamed;

final class HideMoreCandidatesRunnable implements Runnable {
	public final DualCandidatesViewController controller;

	@Override
	public final void run() {
		DualCandidatesViewController controller = this.controller;
		if (controller.delegate != null && !KeyboardStateUtils.isSymbolModeOn(controller.delegate.getStates())) {
			controller.setMoreCandidatesVisible(false, false);

			if (controller.fixedCandidatesHolder != null && controller.fixedCandidatesHolder.getCandidatesCount() == 0) {
				controller.setHeadingCandidatesVisible(false);
			}
		}
	}

	HideMoreCandidatesRunnable(DualCandidatesViewController controller) {
		this.controller = controller;
	}
}

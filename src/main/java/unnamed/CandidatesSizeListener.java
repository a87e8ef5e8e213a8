/*
 * Listens to the fixed candidates holder. When the holder becomes ready, it appends the batch that
 * DualCandidatesViewController held back. When the holder's size changes, it resizes the candidate
 * views. In both cases the keyboard view passed in is measured again.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AppendableCandidatesHolder;

final class CandidatesSizeListener implements AppendableCandidatesHolder.OnSizeChangedListener {
	public final DualCandidatesViewController controller;
	public final View view;

	@Override
	public final void onReady() {
        // The pending fields are cleared only after the call, so appendTextCandidates sees them
        // unchanged; measure(0, 0) passes unspecified measure specs.
        if (controller.hasPendingCandidates) {
            controller.appendTextCandidates(controller.pendingCandidates, controller.pendingSelectedCandidate, controller.pendingHasTextCandidates);

            controller.pendingCandidates = null;
            controller.pendingSelectedCandidate = null;
            controller.pendingHasTextCandidates = false;
            controller.hasPendingCandidates = false;

			view.measure(0, 0);
        }
	}

	@Override
	public final void onSizeChanged() {
		// Skipped once the header section is discarded and the holder reference is null.
		if (controller.fixedCandidatesHolder != null) {
			controller.fixedCandidatesHolder.updateSizeOfCandidateViews();
			view.measure(0, 0);
		}
	}

	CandidatesSizeListener(DualCandidatesViewController controller, View view) {
		this.controller = controller;
		this.view = view;	
	}
}

/*
 * Listens to the close animator, whose target is the more candidates area. When the slide starts,
 * both that area and the input area are made visible so both show while it moves. When it ends,
 * the area is removed from layout and the delegate decides whether the current section still
 * shows.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class CloseAnimatorListener extends AnimatorListenerAdapter {
	public final DualCandidatesViewController controller;

	@Override
	public final void onAnimationStart(Animator animator) {
		ObjectAnimator objectAnimator = (ObjectAnimator) animator;
		View v = (View) objectAnimator.getTarget();

		if (null != v) {
			v.setVisibility(View.VISIBLE);
		}

		if (null != controller.inputArea) {
			controller.inputArea.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		ObjectAnimator objectAnimator = (ObjectAnimator) animator;
		View v = (View) objectAnimator.getTarget();

		if (null != v) {
			v.setVisibility(View.GONE);
		}

		// Also reached when a started animator is cancelled, since Animator.cancel finishes with
		// onAnimationEnd.
		controller.delegate.maybeShowKeyboardView(controller.currentSection);
	}

	CloseAnimatorListener(DualCandidatesViewController controller) {
		this.controller = controller;
	}	
}

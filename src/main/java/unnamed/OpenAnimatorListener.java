/*
 * Listens to the open animator on the more candidates area. When the slide starts, the area is
 * made visible and the delegate checks the current section again. When it ends, the input area
 * becomes INVISIBLE, which hides it but keeps its layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class OpenAnimatorListener extends AnimatorListenerAdapter {
	public final DualCandidatesViewController controller;

	@Override
	public final void onAnimationStart(Animator animator) {
		ObjectAnimator objectAnimator = (ObjectAnimator) animator;
		View v = (View) objectAnimator.getTarget();

		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}

		controller.delegate.maybeShowKeyboardView(controller.currentSection);		
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		((ObjectAnimator) animator).getTarget();

		// Also reached when a started open is cancelled, so an interrupted open still hides the
		// input area.
		if (controller.inputArea != null) {
			controller.inputArea.setVisibility(View.INVISIBLE);
		}		
	}

	OpenAnimatorListener(DualCandidatesViewController controller) {
		this.controller = controller;
	}
}

/*
 * A one-shot end listener that moves the text view on to its next text after the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AlternatingTextView;

public final class AlternatingTextViewAdvanceListener extends AnimatorListenerAdapter {
    public final AlternatingTextView view;

    public AlternatingTextViewAdvanceListener(AlternatingTextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Removed first so later runs of the same animator do not advance the text again.
        animator.removeListener(this);
        this.view.advanceText();
    }
}

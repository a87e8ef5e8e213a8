package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A view switch animator that delegates to a list of animators.
 * <p>
 * The first animator in the list that handles the switch wins; if none does, the completion
 * callback is run directly.
 */
public final class CompositeViewSwitchAnimator implements IKeyboardViewSwitchAnimator {
  /**
   * List order is priority. With an empty list, shouldAnimate returns false and a switch completes
   * at once.
   */
  public List<IKeyboardViewSwitchAnimator> animators = new ArrayList<>();

  @Override
  public boolean shouldAnimate(
      View oldView,
      View newView,
      String animationType,
      int animationDuration,
      String animationTag,
      int animationFlags) {
    for (IKeyboardViewSwitchAnimator animator : animators) {
      if (animator.shouldAnimate(
          oldView, newView, animationType, animationDuration, animationTag, animationFlags)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean animateKeyboardViewSwitch(
      View oldView,
      View newView,
      String animationType,
      int animationDuration,
      String animationTag,
      int animationFlags,
      Runnable onComplete) {
    for (IKeyboardViewSwitchAnimator animator : animators) {
      if (animator.animateKeyboardViewSwitch(
          oldView, newView, animationType, animationDuration, animationTag, animationFlags,
          onComplete)) {
        return true;
      }
    }
    // No animator took the switch, so completion runs synchronously here and the method still
    // reports it handled.
    onComplete.run();
    return true;
  }

  @Override
  public void cancelPreviousAnimation() {
    // Cancel reaches every animator, not only the one that ran the last switch.
    for (IKeyboardViewSwitchAnimator animator : animators) {
      animator.cancelPreviousAnimation();
    }
  }
}

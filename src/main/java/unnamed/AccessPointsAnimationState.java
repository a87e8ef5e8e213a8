/*
 * Holds the state that the bar and panel animation listeners in this package share: the container,
 * the bar, the panel, an expanded flag and the animators. Only the context is fixed at
 * construction. Every other field starts null or false, and callers assign it before the listeners
 * read it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

/**
 * State of access points panel/bar animations.
 */
public final class AccessPointsAnimationState {
  public final Context context;
  public ViewGroup container;
  public AccessPointsBar bar;
  public AccessPointsPanel panel;
  public boolean expanded;
  public Animator expandAnimator;
  public Animator hideAnimator;
  public Animator showAnimator;
  public Animator collapseAnimator;
  public ValueAnimator updateAnimator;
  public Animator resetAnimator;

  public AccessPointsAnimationState(Context context) {
    this.context = context;
  }
}

/*
 * Captures every argument of a keyboard view switch so the switch can run later as a Runnable.
 * Running it first cancels whatever animation the holder's animator still has going. It then asks
 * that same animator to animate from oldView to newView. It passes the type, duration, tag, flags
 * and onComplete through unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;

/**
 * The implementation of a view switch task that runs via animation.
 */
public final class AnimatedViewSwitchTask implements Runnable
{
    public final KeyboardViewHolder holder;
    public final View oldView;
    public final View newView;
    public final String animationType;
    public final int animationDuration;
    public final String animationTag;
    public final int animationFlags;
    public final Runnable onComplete;

    public AnimatedViewSwitchTask(KeyboardViewHolder holder, View oldView, View newView,
            String animationType, int animationDuration, String animationTag, int animationFlags,
            Runnable onComplete)
    {
        this.holder = holder;
        this.oldView = oldView;
        this.newView = newView;
        this.animationType = animationType;
        this.animationDuration = animationDuration;
        this.animationTag = animationTag;
        this.animationFlags = animationFlags;
        this.onComplete = onComplete;
    }

    @Override
    public void run()
    {
        // Cancelling first stops an earlier switch animation from overlapping the one started on
        // the next line.
        holder.animator.cancelPreviousAnimation();
        holder.animator.animateKeyboardViewSwitch(
                oldView, newView, animationType, animationDuration, animationTag, animationFlags,
                onComplete);
    }
}

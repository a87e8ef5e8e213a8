/*
 * Runs the first-run tutorial as a chain of messages, with all state kept on the shared
 * TutorialKeyboardViewHolder. Message 1 polls every 1.5 s until both keyboard views exist, then
 * starts step 2. Step 2 finds the next target key, works out its position, and then highlights it,
 * animates the pointer to it, or releases a press, scheduling what follows each time. Message 3
 * performs the delayed press. Message 4 polls every 300 ms until the content view is attached and
 * measured, then scales the keyboard to fit and lines up the edit text with it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;
import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialOverlayView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Handles scheduling for the first run tutorial.
 */
public final class TutorialHandler extends Handler {

  public final TutorialKeyboardViewHolder holder;

  /**
   * Follow-up steps are posted through holder.handler rather than this, so the chain goes on on
   * whatever handler the holder holds.
   */
  public TutorialHandler(TutorialKeyboardViewHolder holder, Looper looper) {
    super(looper);
    this.holder = holder;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // Waits until both keyboard views are built before running the tutorial.
      case 1:
        // Both holders must have children before the keyboard views can be looked up; until then
        // the check repeats every 1.5 s.
        if (holder.bodyViewHolder.getChildCount() > 0 && holder.headerViewHolder.getChildCount() > 0) {
          holder.updateKeyboardViews();
          // The keyboard views may still be missing, so check them here.
          if (holder.bodyKeyboardView == null || holder.headerKeyView == null) {
            // If any of them is missing, retry the whole operation.
            holder.handler.sendMessageDelayed(holder.handler.obtainMessage(1), 1500L);
          } else {
            // Both views exist, so the first step runs without delay.
            holder.handler.sendMessage(holder.handler.obtainMessage(2));
          }
        } else {
          holder.handler.sendMessageDelayed(holder.handler.obtainMessage(1), 1500L);
        }
        break;
      case 2:
        if (holder.longPressDelay == ((Object[]) null).length) {
          if (((Object[]) null).length != 0) {
            holder.replayButton.setVisibility(View.VISIBLE);
          }
          break;
        }
        // A step whose key cannot be found is skipped by this loop. The first step that has a key
        // ends the loop after scheduling what comes next.
        while (holder.longPressDelay < ((Object[]) null).length) {
          holder.updateKeyboardViews();
          View targetKey = null;
          // longPressDelay serves as the step index and is advanced before the step runs. The
          // reset listener sets it back to 0.
          holder.longPressDelay++;
          // Locate the key to be pressed.
          SoftKeyboardView sourceView;
          switch (((PanelSection) null).ordinal()) {
            // headerKeyboardView is set to the view that holds the key, so the simulated touches
            // of later steps go to that view.
            case 0:
              sourceView = holder.headerKeyView;
              holder.headerKeyboardView = holder.headerKeyView;
              break;
            case 1:
              sourceView = holder.bodyKeyboardView;
              holder.headerKeyboardView = holder.bodyKeyboardView;
              break;
            case 2:
              throw new NoSuchMethodError();
            default:
              holder.headerKeyboardView = null;
              sourceView = null;
              break;
          }
          if (sourceView != null) {
            if (!TextUtils.isEmpty(null)) {
              targetKey = holder.findTextView(sourceView, null);
            } else if (!TextUtils.isEmpty(null)) {
              targetKey = holder.findKeyView(sourceView, null);
            }
          }
          if (targetKey != null) {
            // Save previous location for animation.
            int oldX = holder.headerLocation[0], oldY = holder.headerLocation[1];
            // Point to the horizontal center of the key.
            holder.headerLocation[0] = targetKey.getWidth() / 2;
            // The target is the middle of the key, or its bottom edge when PanelSection.POPUP is
            // null. For example, a 60 px key gives 30 or 60.
            holder.headerLocation[1] =
                (PanelSection.POPUP == null) ? targetKey.getHeight() : targetKey.getHeight() / 2;
            // headerLocation, passed through locate against headerKeyboardView, is the point the
            // simulated touches use. bodyLocation starts from the same point, is passed through
            // locate again with null, and is where the overlay highlight is drawn.
            ViewBoundsUtil.locate(holder.headerLocation, targetKey, holder.headerKeyboardView);
            holder.bodyLocation[0] = holder.headerLocation[0];
            holder.bodyLocation[1] = holder.headerLocation[1];
            ViewBoundsUtil.locate(holder.bodyLocation, holder.headerKeyboardView, null);
            switch (((TouchAction) null).ordinal()) {
              case 0:
                // Half the key height times the keyboard scale; e.g. 80 px at scale 0.75 gives 30.
                // Message 3 reuses it.
                holder.pressDelay = (int) (targetKey.getHeight() * holder.scale / 2.0f);
                ((TutorialOverlayView) null).setHighlight(
                    holder.bodyLocation[0],
                    holder.bodyLocation[1],
                    holder.pressDelay,
                    0.5f);
                // The step's delay travels in arg1. The press comes 500 ms later, and the step
                // after that follows once the delay has passed.
                Message msgHover = holder.handler.obtainMessage(3);
                msgHover.arg1 = holder.getDelay(null);
                holder.handler.sendMessageDelayed(msgHover, 500L);
                break;
              case 1:
                // The pointer moves from the previous headerLocation to the new one.
                int targetX = holder.headerLocation[0];
                int targetY = holder.headerLocation[1];
                int delay = holder.getDelay(null);
                // Moves the pointer from the previous point to the new one over 1 s, slowing at
                // the end. The animator listener clears holder.animator when the animation stops,
                // and when it ends runs the next step after the delay.
                holder.animator = ValueAnimator.ofObject(new PointFEvaluator(),
                    new PointF(oldX, oldY), new PointF(targetX, targetY));
                holder.animator.addUpdateListener(new TutorialUpdateListener(holder));
                holder.animator.addListener(new TutorialAnimatorListener(holder, delay));
                holder.animator.setInterpolator(new DecelerateInterpolator());
                holder.animator.setDuration(1000L);
                holder.animator.start();
                break;
              case 2:
                // The release goes to the same point where message 3 pressed down.
                holder.pressDelay = 0;
                ((TutorialOverlayView) null).clearHighlight();
                holder.headerKeyboardView.simulateMotionEvent(holder.headerLocation[0], holder.headerLocation[1], MotionEvent.ACTION_UP);
                holder.handler.sendMessageDelayed(holder.handler.obtainMessage(2),
                    holder.getDelay(null));
                break;
              case 3:
                // The key is only highlighted, with no touch, before the next step.
                holder.pressDelay = (int) (targetKey.getHeight() * holder.scale / 2.0f);
                ((TutorialOverlayView) null).setHighlight(
                    holder.bodyLocation[0],
                    holder.bodyLocation[1],
                    holder.pressDelay,
                    0.5f);
                holder.handler.sendMessageDelayed(holder.handler.obtainMessage(2),
                    holder.getDelay(null));
                break;
              case 4:
                // The highlight is removed without a touch, and the next step follows after its
                // delay.
                holder.pressDelay = 0;
                ((TutorialOverlayView) null).clearHighlight();
                holder.handler.sendMessageDelayed(holder.handler.obtainMessage(2),
                    holder.getDelay(null));
                break;
              default:
                break;
            }
            // Do not trigger execution of next step.
            break;
          }
        }
        break;
      case 3:
        // The delay that step 2 put into arg1 when it scheduled this press.
        int delay = msg.arg1;
        ((TutorialOverlayView) null).setHighlight(
            holder.bodyLocation[0],
            holder.bodyLocation[1],
            holder.pressDelay,
            1.0f);
        // The press is simulated in headerKeyboardView's coordinates. A later step sends the
        // matching ACTION_UP.
        holder.headerKeyboardView.simulateMotionEvent(holder.headerLocation[0], holder.headerLocation[1], MotionEvent.ACTION_DOWN);
        holder.handler.sendMessageDelayed(holder.handler.obtainMessage(2),
            delay);
        break;
      case 4:
        if (holder.getRootView() == null
            || holder.getRootView().findViewById(android.R.id.content) == null) {
          // Retry until the view is attached to a window.
          holder.handler.sendMessageDelayed(Message.obtain(holder.handler, 4),
              300L);
          break;
        }
        View contentDescription = (View) holder.keyboardContainer.getParent();
        final int width = contentDescription.getWidth();
        final int height = contentDescription.getHeight();
        // A view that has not been measured yet reports 0, so the layout is retried.
        if (height <= 0 || width <= 0) {
          // If the size of the content has not been computed we will try again later.
          holder.handler.sendMessageDelayed(Message.obtain(holder.handler, 4),
              300L);
          break;
        }

        // Compute the scale of keyboard to make it fit into the under view area.
        float ratio = ((StubInputBundleDelegate) null).getKeyboardHeightRatio();
        // The expected unscaled keyboard height in pixels.
        float defaultKeyboardHeight = holder.context.getResources().getDimension(R.dimen.keyboard_height) * ratio;
        float realKeyboardHeight = height;
        // The fraction of that height the content actually has; e.g. a 300 px content for a 400 px
        // keyboard gives 0.75.
        float ratioStretched = realKeyboardHeight / defaultKeyboardHeight;
        // The fraction of the width left after padding on both sides; e.g. width 400 and padding
        // 20 give 360/400 = 0.9.
        ratio = (float) (width - (2 * holder.context.getResources().getDimensionPixelSize(R.dimen.tutorial_tip_page_padding)))
            / (float) width;
        // The smaller fraction wins and is capped at 1.0, so the keyboard only ever shrinks; with
        // the numbers above the scale is 0.75.
        holder.scale = (ratio < ratioStretched) ? ratio : ratioStretched;
        holder.scale = (holder.scale < 1.0f) ? holder.scale : 1.0f;
        holder.keyboardContainer.setScaleX(holder.scale);
        holder.keyboardContainer.setScaleY(holder.scale);
        // Scale from the top center.
        holder.keyboardContainer.setPivotY(0);
        holder.keyboardContainer.setPivotX(holder.keyboardContainer.getWidth() / 2);
        holder.keyboardContainer.setVisibility(View.VISIBLE);

        // Match the horizontal margins of the edit text to the scaled keyboard width.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.editText.getLayoutParams();
        // Each side margin is the width the scaled keyboard leaves unused, split in half; e.g. 400
        // × 0.25 / 2 = 50.
        params.setMargins(
            (int) (width * (1.0f - holder.scale) / 2.0f),
            0,
            (int) (width * (1.0f - holder.scale) / 2.0f),
            0);
        holder.editText.setLayoutParams(params);
        // The replay area gets the unscaled expected keyboard height, rounded; e.g. 399.6 becomes
        // 400.
        int replayHeight = Math.round(defaultKeyboardHeight);
        holder.replayHolder.getLayoutParams().height = replayHeight;
        break;
      default:
        break;
    }
  }
}

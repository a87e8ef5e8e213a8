/*
 * Plays a loaded animation set on one view a counted number of times through a Handler. init must
 * be called first: it builds a runnable that starts the animation and decrements the counter, and
 * a listener that hides the view at each end and posts the runnable again after the gap delay
 * while the counter is above zero. startAnimating shows the view and posts the first run after the
 * start delay; stopAnimating removes any pending run and hides the view.
 */
package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

/**
 * Help launching animation on the specified view. A runnable, to invoke
 * startAnimation method of animation target, is posted to a handler.
 */
public class AnimationHelper {
  private Handler mHandler;
  private View mView;
  private AnimationSet mAnimation;
  private Runnable mAnimRunnable;
  /**
   * Counts down with each start and is not reset by startAnimating, so once it reaches zero, init
   * must be called again to play again.
   */
  private int mRepeatCount;
  private int mStartDelay;
  
  /**
   * Initialize the animation.
   *
   * @param context Context to load animation
   */
  public void init(Context context, int animResld, Handler handler,
      View view, int startDelay, int gapDelay, int repeatCount) {
    mAnimation = (AnimationSet) AnimationUtils.loadAnimation(context,
        animResld);
    mHandler = handler;
    mView = view;
    mRepeatCount = repeatCount;
    mStartDelay = startDelay;
    
    if (null != mAnimation) {
      mAnimation.setFillBefore(true);
      mAnimation.setFillAfter(true);
      mAnimation.setRepeatCount(repeatCount);
      mRepeatCount = repeatCount;
      
      mAnimRunnable = new Runnable() {
        public void run() {
          if (mRepeatCount > 0) {
            mView.startAnimation(mAnimation);
            mRepeatCount--;
          } else {
            return;
          }
        }
      };
      
      Animation.AnimationListener listener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
          if (mRepeatCount > 0) {
            mHandler.postDelayed(mAnimRunnable, gapDelay);
          }
          mView.setVisibility(View.INVISIBLE);
        }
        
        public void onAnimationRepeat(Animation animation) {
        }
        
        public void onAnimationStart(Animation animation) {
        }
      };
      
      mAnimation.setAnimationListener(listener);
    }
  }
  
  public void startAnimating() {
    mView.setVisibility(View.VISIBLE);
    if (mRepeatCount > 0) {
      mHandler.postDelayed(mAnimRunnable, mStartDelay);
    }
  }

  public void stopAnimating() {
    mHandler.removeCallbacks(mAnimRunnable);
    mView.clearAnimation();
    mView.setVisibility(View.GONE);
  }
}

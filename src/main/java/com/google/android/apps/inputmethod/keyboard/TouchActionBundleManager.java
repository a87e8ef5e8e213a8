package com.google.android.apps.inputmethod.keyboard;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A manager to keep track of all {@link TouchActionBundle}s and their
 * relationship.
 * <p>
 * Methods such as {@link #destroy()} need to be called with care in order to
 * avoid leaking resources.
 */
public final class TouchActionBundleManager {
  /** Reuse pool for gestures. */
  private final TouchActionBundle[] bundlePool = new TouchActionBundle[POINTER_POOL_SIZE];
  /** The keyboardView. */
  private SoftKeyboardView keyboardView;
  /** Active bundles that are keeping track of touches. */
  private final ArrayList<TouchActionBundle> activeBundles = new ArrayList<TouchActionBundle>();

  /**
   * The maximum size for the pointer reuse pool.
   */
  private static final int POINTER_POOL_SIZE = 5;

  TouchActionBundleManager(SoftKeyboardView keyboardView) {
    this.keyboardView = keyboardView;
  }

  /**
   * Takes a recycled bundle from the pool, or creates a new one, starts it for
   * the given pointer and registers it as active.
   * <p>
   * The pointer index is provided since the pointer id of a gesture does not
   * necessarily correspond with its index in the event, especially for
   * MotionEvents that reference multiple pointers.
   */
  TouchActionBundle obtainBundle(MotionEvent event, int index) {
    TouchActionBundle bundle = null;
    // Takes the first non-empty slot and empties it, so a bundle is never both pooled and active.
    for (int i = 0; i < POINTER_POOL_SIZE; ++i) {
      bundle = bundlePool[i];
      if (bundle != null) {
        bundlePool[i] = null;
        bundle.start(event, index);
        break;
      }
    }
    if (bundle == null) {
      bundle = new TouchActionBundle(keyboardView).start(event, index);
    }
    activeBundles.add(bundle);
    return bundle;
  }

  /**
   * Retrieves the active bundle selecting a soft key view.
   *
   * @return an active bundle or null if no such bundle exists.
   */
  TouchActionBundle getActiveBundle() {
    // Returns the first bundle with a key, in the order the bundles were obtained.
    for (TouchActionBundle bundle : activeBundles) {
      if (bundle.getActiveView() != null) {
        return bundle;
      }
    }
    return null;
  }

  /**
   * Counts the active bundles, that is the bundles that point to a key on the
   * keyboard.
   * @return the number of active bundles.
   */
  int countActiveBundles() {
    int activeBundleCount = 0;
    for (TouchActionBundle bundle : activeBundles) {
      if (bundle.getActiveView() != null) {
        activeBundleCount++;
      }
    }
    return activeBundleCount;
  }

  /**
   * Removes references that might cause a crash or memory leak once the service
   * is destroyed.
   */
  void destroy() {
    // Active bundles are destroyed rather than returned to the pool, since the pool is emptied as
    // well.
    for (TouchActionBundle bundle : activeBundles) {
      bundle.destroy();
    }
    activeBundles.clear();
    for (int i = 0; i < POINTER_POOL_SIZE; ++i) {
      if (bundlePool[i] != null) {
        bundlePool[i].destroy();
        bundlePool[i] = null;
      }
    }
    keyboardView = null;
  }

  void releaseAll() {
    for (TouchActionBundle bundle : activeBundles) {
      recycleBundle(bundle);
    }
    activeBundles.clear();
  }

  private void recycleBundle(TouchActionBundle bundle) {
    // releasePopup() runs before reset(), so no delayed dismiss message is queued for a pooled
    // bundle.
    bundle.releasePopup();
    bundle.reset();
    // Once all POINTER_POOL_SIZE slots are taken, the bundle is not kept.
    for (int i = 0; i < POINTER_POOL_SIZE; ++i) {
      if (bundlePool[i] == null) {
        bundlePool[i] = bundle;
        return;
      }
    }
  }

  TouchActionBundle findByPointerId(int pointerId) {
    for (TouchActionBundle bundle : activeBundles) {
      if (bundle.getPointerId() == pointerId) {
        return bundle;
      }
    }
    return null;
  }

  TouchActionBundle findByEvent(MotionEvent event) {
    TouchActionBundle best = null;
    // With several pointers, the choice is the bundle whose pointer has moved farthest from its
    // own down point. Since bestDist starts at 0, a pointer that has not moved is never chosen,
    // and the result is null if none has moved.
    if (event.getPointerCount() == 1) {
      best = findByPointerId(event.getPointerId(0));
    } else {
      float bestDist = 0;
      for (int i = 0; i < event.getPointerCount(); ++i) {
        TouchActionBundle bundleBundle = findByPointerId(event.getPointerId(i));
        if (bundleBundle != null) {
          float cx = event.getX(i);
          float cy = event.getY(i);
          float sx = bundleBundle.getDownX();
          float sy = bundleBundle.getDownY();
          float dist2 = (sx - cx) * (sx - cx) + (sy - cy) * (sy - cy);
          if (dist2 > bestDist) {
            best = bundleBundle;
            bestDist = dist2;
          }
        }
      }
    }
    return best;
  }

  /**
   * This returns the live list, so changes made by a caller also change this manager.
   */
  ArrayList<TouchActionBundle> getActiveBundles() {
    return activeBundles;
  }
}

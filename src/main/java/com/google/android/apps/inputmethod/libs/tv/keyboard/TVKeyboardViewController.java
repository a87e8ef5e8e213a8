/*
 * Moves D-pad focus between the soft keys of a TV keyboard view and moves a focus pointer along
 * with the focused key. A static focus rect in global coordinates holds the area that focus moves
 * from. moveFocus looks for the next key with FocusFinder, first in the current focus group, then
 * in the whole keyboard, then by wrapping horizontally, and it updates the rect only along the
 * axis it moved. Focus groups are ancestor views whose ids appear in a resource list read in the
 * constructor. keyboardView, keyGroup, candidateGroup and focusHelper are not assigned in this
 * class and must be set before the focus methods run.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.SoftKeyViewForTV;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;

import unnamed.AccessibilityAnnouncer;
import unnamed.FocusPointerAnimator;
import unnamed.GestureType;
import unnamed.KeyboardViewRunnable;

/** An implementation to handle navigation between softkeys of a TV keyboard. */
public final class TVKeyboardViewController {

  public static final Rect EMPTY_RECT = new Rect(0, 0, 0, 0);
  /**
   * Static, so every controller instance shares the last focus area; it is empty until a key's
   * bounds are first stored.
   */
  public static Rect focusRect = new Rect();

  public SoftKeyboardView keyboardView;
  public final Context context;
  public final Rect scratchRect;
  public final AccessibilityAnnouncer settings;

  public TVKeyboardViewController$Delegate delegate;
  public FocusPointerAnimator focusHelper;
  public ViewGroup candidateGroup;
  public ViewGroup keyGroup;
  public ViewGroup currentGroup;
  public SoftKeyView focusedKey;
  /**
   * While true, focusKey only records the key and its bounds; it neither requests focus nor moves
   * the pointer.
   */
  public boolean focusLocked;
  /**
   * Holds the last attempted direction as a View focus constant (17 left, 33 up, 66 right, 130
   * down); -1 means none, which makes the next move refresh the focus rect.
   */
  public int lastDirection = -1;
  /**
   * Scratch rect shared by several methods; findNextFocusInRect and focusKey overwrite it, so a
   * value stored in it lasts only until the next such call.
   */
  public final Rect tempRect = new Rect();
  public final FocusFinder focusFinder = FocusFinder.getInstance();
  public final Runnable deferredAction = new KeyboardViewRunnable(this);
  public Point offsetPoint = new Point();
  public int[] focusAreaIds;

  public boolean firstFocus = true;

  public TVKeyboardViewController(TVKeyboardViewController$Delegate delegate, Context context) {
    this.scratchRect = new Rect();
    this.delegate = delegate;
    settings = AccessibilityAnnouncer.getInstance(context);
    this.context = context;
    TypedArray typedArray =
        this.context.getResources().obtainTypedArray(R.array.tv_focus_area_id_list);
    // Any entry that is not a resource reference becomes 0 through getResourceId's default, and
    // the TypedArray is recycled once it has been copied.
    focusAreaIds = new int[typedArray.length()];
    for (int i = 0; i < typedArray.length(); i++) {
      focusAreaIds[i] = typedArray.getResourceId(i, 0);
    }
    typedArray.recycle();
  }

  /**
   * Sets the focused key and the pointer view to the same pressed state; does nothing when no key
   * is focused.
   */
  public void setFocusPressed(boolean pressed) {
    if (this.focusedKey != null) {
      this.focusedKey.setPressed(pressed);
      this.focusHelper.pointerView.setPressed(pressed);
    }
  }

  /**
   * Focuses the first forward key of the candidate group, stepping one key right if that first key
   * is page-up, and makes the candidate group current. Returns false when the group is null or the
   * search finds no soft key.
   */
  public boolean focusCandidatePage() {
    ViewGroup group = candidateGroup;
    View nextFocusable = findNextFocusable(group, null, 2, false);
    if (nextFocusable != null && nextFocusable.getId()
        == com.google.android.apps.inputmethod.wear.R.id.key_pos_candidates_page_up) {
      nextFocusable = findNextFocusable(group, nextFocusable, 66, false);
    }
    if (nextFocusable == null || !(nextFocusable instanceof SoftKeyView)) {
      return false;
    }
    focusKey((SoftKeyView) nextFocusable, true, true);
    refreshFocusBounds();
    currentGroup = candidateGroup;
    return true;
  }

  /**
   * Attempts to move focus in the given direction.
   *
   * @param direct the focus direction.
   * @param disableFocusWrapping non-zero disables focus wrapping and moving into another group.
   * @return whether focus moved.
   */
  public boolean moveFocus(int direct, int disableFocusWrapping) {
    if (currentGroup == null) {
      lastDirection = -1;
      return false;
    }
    if (!keyboardView.isShown()) {
      return false;
    }

    if (firstFocus) {
      restoreFocus();
    }

    // A move along the same axis as the last one, such as right after left or down after down,
    // keeps the old rect. Its cross-axis extent therefore survives, so a run of down moves
    // starting from a wide key keeps searching within that key's width. A change of axis or a
    // first move re-reads the focused key's bounds.
    boolean pointerMoveWithContinuity;
    if ((lastDirection == 17 || lastDirection == 66) 
    		&& (direct == 17 || direct == 66)
    		|| (lastDirection == 33 || lastDirection == 130) 
    		&& (direct == 33 || direct == 130)) {
      pointerMoveWithContinuity = true;
    } else {
      pointerMoveWithContinuity = false;
    }
    
    if (!pointerMoveWithContinuity) {
      refreshFocusBounds();
    }

    View nextFocus = findNextFocusInRect(currentGroup, focusRect, direct);
    // When the current group has nothing in that direction, the whole keyboard view is searched,
    // which can carry focus into another group.
    if (nextFocus == null && keyboardView != currentGroup) {
      nextFocus = findNextFocusInRect(keyboardView, focusRect, direct);
    }
    
    boolean shouldMoveFocusContinuously = true;
    if (nextFocus == null && disableFocusWrapping == 0) {
      shouldMoveFocusContinuously = false;
      // Wrap around to the opposite edge of the keyboard.
      if (direct == 17 || direct == 66) {
        scratchRect.set(focusRect);
        if (direct == 66) {
          scratchRect.offset(-scratchRect.right, 0);
        } else {
          scratchRect.offset(keyboardView.getWidth() - scratchRect.left, 0);
        }
        
        // When the candidate group is current, wrapping stays inside it; from any other group it
        // wraps into the key group.
        ViewGroup nextGroup;
        if (currentGroup == candidateGroup) {
          nextGroup = candidateGroup;
        } else {
          nextGroup = keyGroup;
        }
        nextFocus = findNextFocusInRect(nextGroup, this.scratchRect, direct);
      }
    }
    
    if (nextFocus == null) {
      lastDirection = direct;
      return false;
    }
    // The search can return views that are not soft keys; these are never focused, but the
    // direction is still recorded.
    if (!(nextFocus instanceof SoftKeyView)) {
      lastDirection = direct;
      return false;
    }
    
    ViewGroup nextGroup = findAncestorGroupWithId(nextFocus);
    // With wrapping disabled, a key in another group, or in no group, is refused.
    if (nextGroup != currentGroup && disableFocusWrapping != 0) {
      lastDirection = direct;
      return false;
    }
    // A key that lies outside every focus group leaves the current group unchanged.
    if (nextGroup != null && nextGroup != currentGroup) {
      currentGroup = nextGroup;
    }
    // The pointer animates only when no wrap was tried; a wrapped move makes it jump.
    boolean rightFocused = shouldMoveFocusContinuously;
    focusKey((SoftKeyView) nextFocus, rightFocused, true);
    updateKeyBounds(focusedKey, tempRect);
    if (direct == 17 || direct == 66) {
      focusRect.left = tempRect.left;
      focusRect.right = tempRect.right;
    } else if (direct == 33 || direct == 130) {
      focusRect.top = tempRect.top;
      focusRect.bottom = tempRect.bottom;
    }
    lastDirection = direct;
    return true;
  }

  /**
   * Calls getGlobalVisibleRect only to get the parent's global offset, then overwrites tempRect
   * with fromRect and shifts it by that offset. FocusFinder expects a rect relative to the root it
   * searches; for example, with the parent at (0,600), a global top of 650 becomes 50.
   */
  private View findNextFocusInRect(ViewGroup parent, final Rect fromRect, int direction) {
    parent.getGlobalVisibleRect(this.tempRect, this.offsetPoint);
    this.tempRect.set(fromRect);
    this.tempRect.offset(-this.offsetPoint.x, -this.offsetPoint.y);
    return this.focusFinder.findNextFocusFromRect(parent, this.tempRect, direction);
  }

  /**
   * Records the key and its pointer bounds even while focus is locked. The accessibility steps run
   * only for a non-extra focus event on a visible, unfocused key with accessibility on: a missing
   * content description is filled in first, and the saved importance is restored after
   * requestFocus. enableAnimation chooses between animateTo and jumpTo for the pointer.
   */
  private void focusKey(SoftKeyView focusKey, boolean enableAnimation, boolean extraFocusEvent) {
    this.focusedKey = focusKey;
    getKeyBounds(this.focusedKey, this.tempRect);
    if (!this.focusLocked) {
      int oldImportantForAccessibility = 0;
      // Temporarily hide the key from accessibility while it takes focus.
      boolean shouldAnnounce = !extraFocusEvent
          && this.settings.accessibilityEnabled
          && this.focusedKey.isShown()
          && !this.focusedKey.isFocused();
      if (shouldAnnounce) {
        if (this.focusedKey.getContentDescription() == null) {
          this.focusedKey.updateContentDescription();
        }
        oldImportantForAccessibility = this.focusedKey.getImportantForAccessibility();
        this.focusedKey.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }
      this.focusedKey.requestFocus();
      if (shouldAnnounce) {
        this.focusedKey.setImportantForAccessibility(oldImportantForAccessibility);
      }
      if (enableAnimation) {
        this.focusHelper.animateTo(this.tempRect);
      } else {
        this.focusHelper.jumpTo(this.tempRect);
      }
    }
  }

  /**
   * Gets the bounds the pointer moves to: TV soft key views report unscaled bounds with true
   * passed, and other views use their host view's global visible rect.
   */
  public static void getKeyBounds(SoftKeyView focusKey, Rect to) {
    if (focusKey instanceof SoftKeyViewForTV) {
      ((SoftKeyViewForTV) focusKey).getUnscaledGlobalVisibleRect(to, true);
    } else {
      focusKey.getHostView().getGlobalVisibleRect(to);
    }
  }

  /**
   * Like getKeyBounds, but passes false to TV views and leaves bounds untouched when the key is
   * null; focusRect is always updated through this method.
   */
  private static void updateKeyBounds(SoftKeyView focusKey, Rect bounds) {
    if (focusKey == null) {
      return;
    }
    if (focusKey instanceof SoftKeyViewForTV) {
      ((SoftKeyViewForTV) focusKey).getUnscaledGlobalVisibleRect(bounds, false);
    } else {
      focusKey.getHostView().getGlobalVisibleRect(bounds);
    }
  }

  /**
   * Walks up from the view's parent and returns the nearest ancestor whose id is listed in
   * focusAreaIds, or null if none matches; the view's own id is never checked.
   */
  private ViewGroup findAncestorGroupWithId(View view) {
    if (view == null) {
      return null;
    }
    for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        boolean isGroupWithDesiredId = false;
        for (int id : this.focusAreaIds) {
          if (id == group.getId()) {
            isGroupWithDesiredId = true;
            break;
          }
        }
        if (isGroupWithDesiredId) {
          return (ViewGroup) parent;
        }
      }
    }
    return null;
  }

  public void restoreFocus() {
    ViewGroup viewGroup = this.keyGroup;
    Rect groupBounds = new Rect();
    viewGroup.getGlobalVisibleRect(groupBounds);
    int x = (groupBounds.left + groupBounds.right) / 2;
    int y = (groupBounds.top + groupBounds.bottom) / 2;
    SoftKeyView key = findClosestKey(viewGroup, x, y);
    // When no earlier focus area exists, the key nearest the key group's center is focused
    // directly, without animation.
    if (focusRect.isEmpty()) {
      focusKey(key, false, false);
    } else {
      // Otherwise focusRect is replaced by the center key's bounds, or kept if no key was found.
      // Its center then picks the nearest key in the candidate group if that group is current and
      // shown, and in the whole keyboard view otherwise.
      updateKeyBounds(key, focusRect);
      x = focusRect.centerX();
      y = focusRect.centerY();
      SoftKeyView candidateKey = null;
      if (this.currentGroup == this.candidateGroup
          && this.candidateGroup.isShown()) {
        candidateKey = findClosestKey(this.currentGroup, x, y);
      }
      key = candidateKey == null ? findClosestKey(this.keyboardView, x, y) : candidateKey;
      // A key with an ON_FOCUS action is never restored to; the first forward key of the key group
      // that is neither empty nor ON_FOCUS is used instead, and if there is none, focus is left as
      // it is.
      if (isOnFocusKey(key)) {
        View nextFocusable = findNextFocusable(this.keyGroup, null, 2, true);
        key = (nextFocusable == null || !(nextFocusable instanceof SoftKeyView))
            ? null : (SoftKeyView) nextFocusable;
      }
      if (key != null) {
        ViewGroup group = findAncestorGroupWithId(key);
        // Leaving the candidate group for another group counts as an extra focus event, so
        // focusKey skips the accessibility steps; changing groups also resets lastDirection, so
        // the next move re-reads the rect.
        boolean extraFocusEvent = this.currentGroup == this.candidateGroup
            && group != this.currentGroup;
        focusKey(key, false, extraFocusEvent);
        if (group != this.currentGroup) {
          this.currentGroup = group;
          this.lastDirection = -1;
        }
      }
    }
    // Runs on every path, so focusRect matches whichever key holds focus, and firstFocus is
    // cleared even if no key was focused.
    refreshFocusBounds();
    firstFocus = false;
  }

  private void refreshFocusBounds() {
    updateKeyBounds(this.focusedKey, focusRect);
  }

  /** Returns the non-empty key whose center is nearest to the given point. */
  private SoftKeyView findClosestKey(ViewGroup parent, int x, int y) {
    // Direction 2 is View.FOCUS_FORWARD. Comparing squared center distances orders keys the same
    // as true distance without a square root; point (100,50) against center (130,90) gives
    // 30*30+40*40 = 2500. Strict less-than keeps the first key on a tie, and null is returned when
    // no non-empty soft key exists.
    ArrayList<View> focusables = parent.getFocusables(2);
    View closestKey = null;
    int minDistance = Integer.MAX_VALUE;
    int size = focusables.size();
    for (int index = 0; index < size; index++) {
      View view = focusables.get(index);
      if (view instanceof SoftKeyView && !isEmptyKey(view)) {
        updateKeyBounds((SoftKeyView) view, this.tempRect);
        int dx = Math.abs(x - this.tempRect.centerX());
        int dy = Math.abs(y - this.tempRect.centerY());
        int distance = dx * dx + dy * dy;
        if (distance < minDistance) {
          closestKey = view;
          minDistance = distance;
        }
      }
    }
    return (SoftKeyView) closestKey;
  }

  /**
   * Casts without a type check, so callers pass only soft key views or null.
   */
  private static boolean isOnFocusKey(View v) {
    return v != null && ((SoftKeyView) v).getSoftKeyDef() != null
        && ((SoftKeyView) v).getSoftKeyDef().hasAction(GestureType.ON_FOCUS);
  }

  /**
   * Starts after the reference view, or at the start of the group when it is null, and keeps
   * stepping in the direction past empty keys and, if asked, ON_FOCUS keys. A view that is not a
   * soft key is returned as it is, and null comes back for a null group or when the search runs
   * out.
   */
  public View findNextFocusable(ViewGroup viewGroup, View parent, int direction,
      boolean skipOnFocus) {
    View next;
    if (viewGroup == null) {
      next = null;
    } else {
      // Skip empty keys, and ON_FOCUS keys if requested.
      for (next = this.focusFinder.findNextFocus(viewGroup, parent, direction);
          next != null && next instanceof SoftKeyView
              && (isEmptyKey(next) || skipOnFocus && isOnFocusKey(next));
          next = this.focusFinder.findNextFocus(viewGroup, next, direction)) {
      }
    }
    return next;
  }

  /**
   * A key counts as empty when its definition's id is the focusable-empty softkey id; the view
   * must be a soft key view.
   */
  private static boolean isEmptyKey(View v) {
    SoftKeyDef softKeyDef = ((SoftKeyView) v).getSoftKeyDef();
    return softKeyDef != null
        && softKeyDef.id == com.google.android.apps.inputmethod.wear.R.id.softkey_focusable_empty;
  }
}

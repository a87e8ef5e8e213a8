/*
 * Lays out up to maxCandidatesCount candidate key views in one row, getting views from a
 * CandidateViewBuilder and handing them back for reuse. appendCandidates adds views until it runs
 * out of count, input or width. It then marks the row full and trims trailing views so the "more"
 * key fits. clearCandidates resets all of that row state. Selection is a single child index, moved
 * by candidate identity, D-pad left/right or number keys. Each of these reads the candidate from
 * the PRESS action data of a view.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.KeyEventUtil;
import com.google.android.apps.inputmethod.core.XmlUtil;
import com.google.android.apps.inputmethod.keyboard.SoftKeyView;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * A linear-layout-based implementation of FixedSizeCandidatesHolder
 */
public class FixedSizeCandidatesHolderView extends LinearLayout implements
    FixedSizeCandidatesHolder, SoftKeyViewsHolder {
  /**
   * Replaced in the constructor by the max_candidates_count attribute, which also defaults to 9.
   */
  private int maxCandidatesCount = 9;

  private final CandidateViewBuilder candidateViewBuilder;
  private View.OnTouchListener softKeyTouchListener;
  /**
   * Once set, appendCandidates adds nothing until clearCandidates.
   */
  private boolean full;
  private boolean showOrdinal;
  private int selectedIndex = -1;
  /**
   * Width of each child by its position, kept so trimming can subtract exactly what each removed
   * view added. Its size is fixed at construction.
   */
  private final int[] candidateWidths;
  private int totalWidth;
  private View showMoreKey;
  private int showMoreKeyWidth;
  /**
   * The child that has the last-column background; it gets the normal background back before
   * another view is appended after it.
   */
  private View lastView;

  public FixedSizeCandidatesHolderView(Context context) {
    this(context, null);
  }

  public FixedSizeCandidatesHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    maxCandidatesCount =
        XmlUtil.getIntAttribute(context, attrs, null, "max_candidates_count", 9);
    candidateWidths = new int[maxCandidatesCount];

    candidateViewBuilder = new CandidateViewBuilder(context);
  }

  @Override
  public void setCandidateTextSizeRatio(float ratio) {
    candidateViewBuilder.setCandidateTextSizeRatio(ratio);
  }

  @Override
  public void setShowOrdinal(boolean visible) {
    this.showOrdinal = visible;
  }

  @Override
  public void setShowMoreKey(View moreKey) {
    showMoreKey = moreKey;
    if (moreKey != null) {
      // A spec of 0 is UNSPECIFIED, so this gives the key's natural width.
      moreKey.measure(0, 0);
      showMoreKeyWidth = moreKey.getMeasuredWidth();
    } else {
      showMoreKeyWidth = 0;
    }
  }

  private boolean isShowMoreKeyShown() {
    return (null != showMoreKey) && showMoreKey.isShown();
  }

  @Override
  public int getMaxCandidatesCount() {
    return maxCandidatesCount;
  }

  @Override
  public void setSoftKeyViewOnTouchListener(View.OnTouchListener touchListener) {
    softKeyTouchListener = touchListener;
  }

  @Override
  public boolean isFull() {
    return full;
  }

  @Override
  public int getCandidatesCount() {
    return getChildCount();
  }

  @Override
  public void clearCandidates() {
    List<SoftKeyView> viewToReused = Lists.newArrayList();
    // Children are collected before removeAllViews so the builder can reuse them.
    for (int i = 0, size = getChildCount(); i < size; i++) {
      viewToReused.add((SoftKeyView) getChildAt(i));
    }
    removeAllViews();
    candidateViewBuilder.releaseSoftKeyViews(viewToReused);
    selectedIndex = -1;
    totalWidth = 0;
    lastView = null;
    full = false;
  }

  @Override
  public int appendCandidates(List candidates) {
    if ((candidates == null) || (candidates.size() == 0) || isFull()) {
      return 0;
    }

    // The floor of 1 keeps the width positive before the first layout, when getWidth is 0.
    int width = Math.max(getWidth(), 1);
    if (isShowMoreKeyShown()) {
      width -= showMoreKeyWidth;
    }
    // Ceiling division: a width of 1000 with 9 slots gives (1000+8)/9 = 112.
    int averageWidth = (width + maxCandidatesCount - 1) / maxCandidatesCount;
    int appendedCount = getChildCount();
    Iterator it = candidates.iterator();
    // Width is checked before adding, so the last view may push totalWidth past width; the steps
    // after the loop handle this.
    while (getChildCount() < maxCandidatesCount && it.hasNext() && totalWidth <= width) {
      if (null != lastView) {
        lastView.setBackgroundResource(R.drawable.bg_candidate);
        lastView = null;
      }
      SoftKeyView softKeyView = candidateViewBuilder.getCachedView(
          getChildCount(), (Candidate) it.next(), showOrdinal);
      softKeyView.setOnTouchListener(softKeyTouchListener);
      softKeyView.setMotionPointerTrapEnabled(true);
      addView(softKeyView);
      softKeyView.measure(0, 0);
      int viewWidth = softKeyView.getMeasuredWidth();
      // Narrow candidates are widened to the average slot width, and wider ones keep their natural
      // width.
      if (viewWidth < averageWidth) {
        softKeyView.getLayoutParams().width = averageWidth;
        viewWidth = averageWidth;
      } else {
        softKeyView.getLayoutParams().width = viewWidth;
      }
      totalWidth += viewWidth;
      candidateWidths[getChildCount() - 1] = viewWidth;
    }
    // The row is full when input remains or it overflowed with more than one view. The "more" key
    // width is subtracted here only if it was not already subtracted. Trimming then drops trailing
    // views: with width 1000, a 100px key and widths 300,300,300,200, width becomes 900 and the
    // 200 view is removed.
    if (it.hasNext() || (totalWidth > width && getChildCount() > 1)) {
      full = true;
      if (!isShowMoreKeyShown()) {
        width -= showMoreKeyWidth;
      }
      while (totalWidth > width && getChildCount() > 1) {
        totalWidth -= candidateWidths[getChildCount() - 1];
        removeViewAt(getChildCount() - 1);
      }
    }
    // Only one child can still overflow here, so it is clamped to the available width.
    if (totalWidth > width) {
      View view = getChildAt(0);
      view.getLayoutParams().width = width;
    }
    lastView = getChildAt(getChildCount() - 1);
    lastView.setBackgroundResource(R.drawable.bg_candidate_last_column);
    lastView.setPadding(0, 0, 0, 0);
    appendedCount = getChildCount() - appendedCount;
    return appendedCount;
  }

  /**
   * Deselects the old child before selecting the new one; an index of -1 just clears the
   * selection.
   */
  private void setSelectedIndex(int which) {
    if (selectedIndex >= 0) {
      getChildAt(selectedIndex).setSelected(false);
    }
    selectedIndex = which;
    if (selectedIndex >= 0) {
      getChildAt(selectedIndex).setSelected(true);
    }
  }

  @Override
  public boolean selectCandidate(Candidate candidate) {
    if (candidate == null) {
      setSelectedIndex(-1);
      return true;
    }
    for (int i = 0, size = getChildCount(); i < size; i++) {
      SoftKeyView softKeyView = (SoftKeyView) getChildAt(i);
      // Matches by reference identity, not equals.
      if (candidate ==
          softKeyView.getSoftKeyDef().getSuitableActionDef(KeyData$Action.PRESS).keyData.data) {
        setSelectedIndex(i);
        return true;
      }
    }
    return false;
  }

  @Override
  public Candidate selectFirstVisibleCandidate() {
    if (getChildCount() == 0) {
      return null;
    }
    setSelectedIndex(0);
    return (Candidate) ((SoftKeyView) getChildAt(0)).getSoftKeyDef().getSuitableActionDef(
        KeyData$Action.PRESS).keyData.data;
  }

  @Override
  public Candidate selectCandidateByDpadKey(KeyData keyData) {
    if (getChildCount() == 0) {
      return null;
    }

    switch (keyData.keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        // Left does nothing at index 0, and right only moves from an existing selection. With
        // nothing selected, either arrow falls through to select the first candidate.
        if (selectedIndex > 0) {
          setSelectedIndex(selectedIndex - 1);
        }
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if ((selectedIndex >= 0) && (selectedIndex < getChildCount() - 1)) {
          setSelectedIndex(selectedIndex + 1);
        }
        break;
      default:
        // Other key codes leave the selection unchanged.
        return null;
    }
    if (selectedIndex < 0) {
      return selectFirstVisibleCandidate();
    }
    return (Candidate) ((SoftKeyView) getChildAt(selectedIndex)).getSoftKeyDef()
            .getSuitableActionDef(KeyData$Action.PRESS).keyData.data;
  }

  @Override
  public Candidate selectCandidateByNumKey(KeyData keyData) {
    if (!showOrdinal) {
      return null;
    }
    int childCount = getChildCount();
    if (childCount == 0) {
      return null;
    }
    int newIndex = KeyEventUtil.numberFromKeyData(keyData);
    // Digits 1..9 map to indices 0..8, and 0 maps to index 9, which exists only when ten or more
    // children are shown.
    if (newIndex == 0) {
      newIndex = 9;
    } else {
      newIndex--;
    }
    if ((newIndex < 0) || (newIndex >= childCount)) {
      return null;
    }
    setSelectedIndex(newIndex);
    return (Candidate) ((SoftKeyView) getChildAt(selectedIndex)).getSoftKeyDef()
        .getSuitableActionDef(KeyData$Action.PRESS).keyData.data;
  }
}

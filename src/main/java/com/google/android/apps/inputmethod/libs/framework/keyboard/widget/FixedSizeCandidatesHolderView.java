package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateKeyFactory;
import unnamed.CandidateStyle;

/**
 * The candidate strip: one row of at most "max_candidates" candidate keys (default 5), each a soft
 * key whose press picks its candidate. Its keys take the "candidate_layout" and
 * "candidate_background" attributes.
 */
public class FixedSizeCandidatesHolderView extends LinearLayout implements FixedSizeCandidatesHolder,
    ISoftKeyViewsHolder {
  public final CandidateKeyFactory keyFactory;
  public final int maxCandidates;
  public final List<Candidate> candidates = new ArrayList<>();
  public OnSizeChangedListener sizeChangedListener;
  public View showMoreKey;
  public int[] selectionKeys;
  public boolean selectionKeysEnabled = true;
  public int selectedIndex = -1;

  public FixedSizeCandidatesHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    keyFactory = new CandidateKeyFactory(context, new CandidateStyle.Attributes(attrs), null);
    maxCandidates = attrs == null ? 5 : attrs.getAttributeIntValue(null, "max_candidates", 5);
  }

  @Override
  public int appendCandidates(List<Candidate> newCandidates) {
    int added = 0;
    for (Candidate candidate : newCandidates) {
      if (isFull()) {
        break;
      }
      SoftKeyView keyView = keyFactory.createCandidateView();
      keyView.setSoftKeyDef(keyFactory.buildKeyDef(candidates.size(), candidate));
      addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
      candidates.add(candidate);
      added++;
    }
    return added;
  }

  @Override
  public void clearCandidates() {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      removeViewAt(i);
    }
    candidates.clear();
    selectedIndex = -1;
  }

  @Override
  public int getCandidatesCount() {
    return candidates.size();
  }

  @Override
  public int getMaxCandidatesCount() {
    return maxCandidates;
  }

  @Override
  public boolean isFull() {
    return candidates.size() >= maxCandidates;
  }

  /** The strip's keys share its width, so it takes candidates before it is laid out. */
  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    sizeChangedListener = listener;
  }

  /**
   * The keys share the strip's width by weight. The keyboard view may lay the strip out wider than
   * it last measured it (after a measure without an exact width): the keys are measured again for
   * the width they get.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (getMeasuredWidth() != right - left) {
      measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if (sizeChangedListener != null) {
      sizeChangedListener.onSizeChanged();
    }
  }

  /** The keys share the strip's width by weight, so laying them out again fits them. */
  @Override
  public void updateSizeOfCandidateViews() {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).requestLayout();
    }
  }

  @Override
  public void setShowMoreKey(View moreKey) {
    showMoreKey = moreKey;
  }

  @Override
  public void setCandidateTextSizeRatio(float ratio) {
    keyFactory.textSizeRatio = ratio;
  }

  /** The keyboard view that holds this one gets the presses on the candidate keys. */
  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    keyFactory.listener = listener;
  }

  @Override
  public void setRatio(float widthRatio, float heightRatio) {
    keyFactory.textSizeScale = widthRatio * heightRatio;
  }

  @Override
  public boolean selectCandidate(Candidate candidate) {
    return select(candidates.indexOf(candidate)) != null;
  }

  @Override
  public Candidate selectFirstVisibleCandidate() {
    return select(0);
  }

  @Override
  public Candidate selectLastVisibleCandidate() {
    return select(candidates.size() - 1);
  }

  /** The candidate whose selection key (by position) the key data names. */
  @Override
  public Candidate selectCandidateByKey(KeyData keyData) {
    if (!selectionKeysEnabled || selectionKeys == null || keyData == null) {
      return null;
    }
    for (int i = 0; i < selectionKeys.length && i < candidates.size(); i++) {
      if (selectionKeys[i] == keyData.keyCode) {
        return select(i);
      }
    }
    return null;
  }

  @Override
  public void setCandidateSelectionKeys(int[] keys) {
    selectionKeys = keys;
  }

  @Override
  public void enableCandidateSelectionKeys(boolean enabled) {
    selectionKeysEnabled = enabled;
  }

  private Candidate select(int index) {
    if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
      getChildAt(selectedIndex).setSelected(false);
    }
    if (index < 0 || index >= candidates.size()) {
      selectedIndex = -1;
      return null;
    }
    selectedIndex = index;
    getChildAt(index).setSelected(true);
    return candidates.get(index);
  }
}

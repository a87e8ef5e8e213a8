package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.GestureType;

/**
 * The candidate strip: one row of at most "max_candidates" candidate keys (default 5), each a soft
 * key whose press picks its candidate. Its keys take the "candidate_layout" and
 * "candidate_background" attributes.
 */
public class FixedSizeCandidatesHolderView extends LinearLayout implements FixedSizeCandidatesHolder {
  public final SoftKeyDef.SoftKeyDefBuilder defBuilder = SoftKeyDef.newBuilder();
  public final ActionDefBuilder actionBuilder = Action.newBuilder();
  public final int candidateLayout;
  public final int candidateBackground;
  public float textSizeRatio = 1.0F;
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
    candidateLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "candidate_layout", 0);
    candidateBackground = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "candidate_background", 0);
    maxCandidates = attrs == null ? 5 : attrs.getAttributeIntValue(null, "max_candidates", 5);
  }

  @Override
  public int appendCandidates(List<Candidate> newCandidates) {
    int added = 0;
    for (Candidate candidate : newCandidates) {
      if (isFull()) {
        break;
      }
      addView(createKeyView(candidate), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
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
    textSizeRatio = ratio;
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

  /** A candidate key: its text as label, and a press that picks the candidate (-10002). */
  public SoftKeyView createKeyView(Candidate candidate) {
    SoftKeyView keyView = new SoftKeyView(getContext());
    keyView.setBackgroundResource(candidateBackground);
    actionBuilder.reset();
    actionBuilder.action = GestureType.PRESS;
    actionBuilder.setSingleKeyData(-10002, candidate);
    SoftKeyDef.SoftKeyDefBuilder builder = defBuilder.reset();
    builder.layoutId = candidateLayout;
    builder.multiTouch = false;
    builder.addLabel(R.id.label, candidate.text.toString());
    builder.addAction(actionBuilder.build(), false);
    builder.contentDescription = candidate.contentDescription;
    keyView.setSoftKeyDef(builder.build());
    keyView.setTextSizeRatio(textSizeRatio);
    keyView.setVisibility(View.VISIBLE);
    return keyView;
  }
}

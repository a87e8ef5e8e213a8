package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateKeyFactory;
import unnamed.CandidateStyle;
import unnamed.RefreshPageTask;

/**
 * The more-candidates area: pages of "rows" x "columns" candidate keys (default 4 x 4). Turning
 * to a page that is not filled asks the delegate for more candidates.
 */
public class PageableCandidatesHolderView extends LinearLayout implements PageableCandidatesHolder,
    ISoftKeyViewsHolder {
  public final CandidateKeyFactory keyFactory;
  public final int rows;
  public final int columns;
  public final List<Candidate> candidates = new ArrayList<>();
  public Delegate delegate;
  public OnSizeChangedListener sizeChangedListener;
  public int currentPage;
  public int[] selectionKeys;
  public boolean selectionKeysEnabled = true;
  public Candidate selectedCandidate;

  public PageableCandidatesHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    keyFactory = new CandidateKeyFactory(context, new CandidateStyle.Attributes(attrs), null);
    rows = attrs == null ? 4 : attrs.getAttributeIntValue(null, "rows", 4);
    columns = attrs == null ? 4 : attrs.getAttributeIntValue(null, "columns", 4);
  }

  @Override
  public int getMaxCandidatesPerPage() {
    return rows * columns;
  }

  @Override
  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public int appendCandidates(List<Candidate> newCandidates) {
    candidates.addAll(newCandidates);
    // They may come while a page is being shown (it asks for more): the page shows them next.
    post(new RefreshPageTask(this));
    return newCandidates.size();
  }

  @Override
  public void clearCandidates() {
    candidates.clear();
    currentPage = 0;
    selectedCandidate = null;
    refreshPage();
  }

  @Override
  public int getCandidatesCount() {
    return candidates.size();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    sizeChangedListener = listener;
  }

  @Override
  public boolean pageUp() {
    if (isFirstPage()) {
      return false;
    }
    currentPage--;
    refreshPage();
    if (delegate != null) {
      delegate.onCurrentPageChanged(this, currentPage);
    }
    return true;
  }

  @Override
  public boolean pageDown() {
    if (isLastPage()) {
      return false;
    }
    currentPage++;
    refreshPage();
    if (delegate != null) {
      delegate.onCurrentPageChanged(this, currentPage);
    }
    return true;
  }

  @Override
  public boolean isFirstPage() {
    return currentPage == 0;
  }

  @Override
  public boolean isLastPage() {
    return (currentPage + 1) * getMaxCandidatesPerPage() >= candidates.size();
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
    int index = candidates.indexOf(candidate);
    if (index < 0) {
      return false;
    }
    currentPage = index / getMaxCandidatesPerPage();
    selectedCandidate = candidate;
    refreshPage();
    return true;
  }

  @Override
  public Candidate selectFirstVisibleCandidate() {
    int first = currentPage * getMaxCandidatesPerPage();
    return first < candidates.size() && selectCandidate(candidates.get(first))
        ? selectedCandidate : null;
  }

  @Override
  public Candidate selectLastVisibleCandidate() {
    int last = Math.min(candidates.size(), (currentPage + 1) * getMaxCandidatesPerPage()) - 1;
    return last >= 0 && selectCandidate(candidates.get(last)) ? selectedCandidate : null;
  }

  @Override
  public Candidate selectCandidateByKey(KeyData keyData) {
    if (!selectionKeysEnabled || selectionKeys == null || keyData == null) {
      return null;
    }
    int first = currentPage * getMaxCandidatesPerPage();
    for (int i = 0; i < selectionKeys.length && first + i < candidates.size(); i++) {
      if (selectionKeys[i] == keyData.keyCode) {
        return selectCandidate(candidates.get(first + i)) ? selectedCandidate : null;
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

  /** Shows the current page's candidates; an unfilled page asks the delegate for more. */
  public void refreshPage() {
    removeAllViews();
    int first = currentPage * getMaxCandidatesPerPage();
    for (int r = 0; r < rows; r++) {
      LinearLayout row = new LinearLayout(getContext());
      row.setOrientation(HORIZONTAL);
      for (int c = 0; c < columns; c++) {
        int index = first + r * columns + c;
        if (index >= candidates.size()) {
          break;
        }
        Candidate candidate = candidates.get(index);
        SoftKeyView keyView = keyFactory.createCandidateView();
        keyView.setSoftKeyDef(keyFactory.buildKeyDef(r * columns + c, candidate));
        keyView.setSelected(candidate == selectedCandidate);
        row.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
      }
      addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
    }
    if (delegate != null && first + getMaxCandidatesPerPage() > candidates.size()) {
      delegate.requestMoreCandidates(first + getMaxCandidatesPerPage() - candidates.size());
    }
  }
}

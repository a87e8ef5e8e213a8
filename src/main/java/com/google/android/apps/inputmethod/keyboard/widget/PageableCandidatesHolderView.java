/*
 * Arranges candidates pulled from an iterator into this layout's child rows, one page at a time,
 * and supports paging and moving a selection with the d-pad. Candidates are fetched lazily and
 * cached in order, so earlier pages can be rebuilt by index, and pageStarts records where each
 * page begins as pages are laid out. layoutCandidates is the core: putCandidates, pageUp, pageDown
 * and onSizeChanged all go through it. While the width is still zero it postpones itself and keeps
 * a candidate to select, and onSizeChanged runs it later. focusables and selectedView are rebuilt
 * on each layout and drive d-pad moves through FocusFinder.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.KeyData$Action;
import com.google.android.apps.inputmethod.core.XmlUtil;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.SoftKeyView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lays out candidates into multiple rows, and supports paging through them.
 */
public class PageableCandidatesHolderView extends LinearLayout
    implements PageableCandidatesHolder, SoftKeyViewsHolder {

  // Candidates.
  private final List candidates = Lists.newArrayList();
  /**
   * Set by putCandidates and read by getCandidate. While it is null, layoutCandidates lays out
   * nothing and isLastPage reports true.
   */
  private Iterator candidateIterator;
  // The start index in the candidate list of each page.
  // pageStarts.get(0) is always 0.
  private final List pageStarts = Lists.newArrayList();
  // The index in pageStarts which indexes the page displayed.
  private int pageIndex = 0;
  // The selected view.
  private SoftKeyView selectedView;
  // The laid out candidate views, returned by getFocusables.
  private final ArrayList focusables = new ArrayList();
  // Candidate view builder.
  private final CandidateViewBuilder candidateViewBuilder;
  // Page up and page down key view helpers.

  private final ViewReferenceAttributeHelper pageUpHelper;
  /**
   * getView on these helpers may return null; updatePageButtons enables each page key only when a
   * page exists in its direction.
   */
  private final ViewReferenceAttributeHelper pageDownHelper;
  // Maximum candidates per row.
  private int maxCandidatesPerRow;
  /**
   * Set when a layout was asked for before the view had a width, so that onSizeChanged redoes it.
   */
  private boolean needsLayout;
  /**
   * Candidate to select once a postponed layout runs; set by selectFirstVisibleCandidate while
   * needsLayout holds.
   */
  private Candidate pendingCandidate;
  /**
   * Applied to candidate views only during layout, so a new listener reaches existing views at the
   * next layout.
   */
  private android.view.View.OnTouchListener touchListener;

  public PageableCandidatesHolderView(final Context context) {
    this(context, null);
  }

  public PageableCandidatesHolderView(final Context context, final AttributeSet attributeSet) {
    super(context, attributeSet);

    pageUpHelper = new ViewReferenceAttributeHelper(context, attributeSet,
        this, null, "page_up_key");
    pageDownHelper = new ViewReferenceAttributeHelper(context, attributeSet,
        this, null, "page_down_key");
    // Falls back to 6 candidates per row when the attribute is absent.
    maxCandidatesPerRow = XmlUtil.getIntAttribute(context, attributeSet,
        null, "max_candidates_per_row", 6);
    candidateViewBuilder = new CandidateViewBuilder(context);
  }

  @Override
  public void setCandidateTextSizeRatio(final float ratio) {
    candidateViewBuilder.setCandidateTextSizeRatio(ratio);
  }

  /** @see android.view.View#getFocusables */
  @Override
  public ArrayList getFocusables(final int direction) {
    // Returns the live list, whatever the direction; it is cleared and refilled by every layout,
    // so callers must not change it.
    return focusables;
  }

  @Override
  public void setSoftKeyViewOnTouchListener(final android.view.View.OnTouchListener listener) {
    touchListener = listener;
  }

  @Override
  public int putCandidates(final Iterator candidates) {
    // The cache is cleared because its indices refer to the previous iterator; pageStarts is reset
    // to a single 0 so that getPageStart(0) works.
    this.candidateIterator = candidates;
    this.candidates.clear();
    pageStarts.clear();
    pageStarts.add(Integer.valueOf(0));
    pageIndex = 0;

    // Lays out candidates in the current page.
    layoutCandidates();

    // The count returned here is always -1.
    int result = -1;
    return result;
  }

  private int getPageStart(final int pageIndex) {
    return ((Integer) pageStarts.get(pageIndex)).intValue();
  }

  /**
   * Index may be at most the list size. Page i+1 is only set after page i has been laid out, so an
   * append always lands at the right position.
   */
  private void setPageStart(final int index, final int value) {
    if (index < pageStarts.size()) {
      pageStarts.set(index, Integer.valueOf(value));
    } else {
      pageStarts.add(Integer.valueOf(value));
    }
  }

  /**
   * Relies on indices being asked for in rising order from a page start within the cache. For
   * example, with 10 cached candidates, index 10 pulls the next item from the iterator, and the
   * item is stored at position 10. Returns null once the iterator is exhausted.
   */
  private Candidate getCandidate(final int index) {
    Candidate candidate;
    if (index < candidates.size()) {
      candidate = ((Candidate) candidates.get(index));
    } else if (candidateIterator.hasNext()) {
      candidate = ((Candidate) candidateIterator.next());
      candidates.add(candidate);
    } else {
      candidate = null;
    }
    return candidate;
  }

  private void layoutCandidates() {
    needsLayout = false;
    // The pending candidate is taken out first so that it is used at most once; it is put back if
    // the layout is postponed.
    Candidate pendingCandidate = this.pendingCandidate;
    this.pendingCandidate = null;
    selectedView = null;
    focusables.clear();

    final int childCount = getChildCount();
    // Clears all rows of this candidates.
    for (int rowIndex = 0; rowIndex < childCount; ++rowIndex) {
      ((LinearLayout) getChildAt(rowIndex)).removeAllViews();
    }
    if ((candidateIterator == null) || ((childCount == 0))) {
      return;
    }

    // Current row to add the view in.
    int currentRowIndex = 0;
    // Current row.
    LinearLayout currentRow = (LinearLayout) getChildAt(currentRowIndex);

    // Width of the candidates view.
    final int containerWidth = getWidth();
    // A zero width means the view is not measured yet; rows stay empty until onSizeChanged.
    if (containerWidth == 0) {
      // The view is not measured. In this situation, we postpone all
      // updating until next measurement.
      needsLayout = true;
      this.pendingCandidate = pendingCandidate;
      return;
    }

    // Columnizer helps to lay the candidates out in columns matrix.
    final Columnizer columnizer = new Columnizer();
    columnizer.init(containerWidth, maxCandidatesPerRow);

    int pageStart = getPageStart(pageIndex);
    int i = pageStart;
    int j = 0;
    SoftKeyView pendingView = null;
    // i walks the candidate indices from the page start, and j counts the views on this page for
    // the builder's view cache.
    Candidate candidate = getCandidate(i++);
    while (candidate != null) {
      // Puts more view to current row.
      final SoftKeyView view = candidateViewBuilder.getCachedView(j++, candidate);
      // Candidates are handled by the soft key view touch listener.
      view.setOnTouchListener(touchListener);
      currentRow.addView(view);
      // Matched by identity to find the view of the candidate that should become selected.
      if (pendingCandidate == candidate) {
        pendingView = view;
      }
      focusables.add(view);

      // The view is added before the row is tested, so when it does not fit, each step that added
      // it is undone.
      if (!columnizer.addView(view)) {
        // If current row cannot layout more view, and there are rows to be
        // used, get next row; or end this while loop.
        currentRow.removeView(view);
        if (pendingCandidate == candidate) {
          pendingView = null;
        }
        focusables.remove(focusables.size() - 1);

        // Closes the full row; its last view gets the last-column background with no padding.
        columnizer.finish();

        // Update the last column background.
        final List columnViews = columnizer.getViews();
        if (columnViews.size() > 0) {
          final View lastView = (View) columnViews.get(columnViews.size() - 1);
          lastView.setBackgroundResource(R.drawable.bg_candidate_last_column);
          lastView.setPadding(0, 0, 0, 0);
        }
        columnizer.clearViews();

        // On the last row the loop ends with candidate still non-null; that candidate becomes the
        // first of the next page.
        if (currentRowIndex >= (childCount - 1)) {
          break;
        } else {
          currentRow = (LinearLayout) getChildAt(++currentRowIndex);
          // Try to put the current view (failed to layout in last row) to this new row.
          currentRow.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
          if (pendingCandidate == candidate) {
            pendingView = view;
          }
          focusables.add(view);
          columnizer.addView(view);
        }
      }
      // Get next candidate to layout.
      candidate = getCandidate(i++);
    }

    // If all candidates are laid out and the last row has views, finish it
    // without filling up the remaining columns.
    if ((candidate == null) && (columnizer.getViews().size() > 0)) {
      // A final, partly filled row is finished without padding out empty columns.
      columnizer.fillUpRemainingColumns = false;
      columnizer.finish();
      columnizer.clearViews();
    }

    if (candidate != null) {
      // There are more candidates, remember their index.
      setPageStart(pageIndex + 1, --i);
    }

    if (pendingView != null) {
      selectView(pendingView);
    }

    updatePageButtons();
  }

  private void updatePageButtons() {
    final View v1 = pageUpHelper.getView();
    if (v1 != null) {
      v1.setEnabled(!isFirstPage());
    }
    final View v2 = pageDownHelper.getView();
    if (v2 != null) {
      v2.setEnabled(!isLastPage());
    }
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Runs only on the first change from zero width. The explicit measure with exact specs makes
    // the freshly added rows get measured at the new size.
    if (needsLayout && (oldw == 0) && (w > 0)) {
      layoutCandidates();
      final int widthSpecMode = MeasureSpec.EXACTLY;
      final int widthSpecSize = w;
      final int widthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
      final int heightSpecMode = MeasureSpec.EXACTLY;
      final int heightSpecSize = h;
      final int heightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
      measure(widthSpec, heightSpec);
    }
  }

  /**
   * Keeps at most one view selected by clearing the old view's state first.
   */
  private void selectView(final SoftKeyView view) {
    if (selectedView != null) {
      selectedView.setSelected(false);
    }
    selectedView = view;
    if (selectedView != null) {
      selectedView.setSelected(true);
    }
  }

  @Override
  public boolean selectCandidate(final Candidate candidate) {
    // Only a null candidate is handled: the selection is cleared and true is returned. Any other
    // candidate returns false and leaves the selection as it is.
    boolean result = false;
    if (candidate == null) {
      result = true;
      // Clears the selected item;
      selectView(null);
    }
    return result;
  }

  @Override
  public Candidate selectFirstVisibleCandidate() {
    final Candidate result;
    // Before a layout has run there are no views yet, so the page's first candidate is returned
    // and remembered; it is selected when the postponed layout runs.
    if (needsLayout) {
      pendingCandidate = getCandidate(getPageStart(pageIndex));
      result = pendingCandidate;
    } else if (getChildCount() == 0) {
      result = null;
    } else {
      final LinearLayout row = (LinearLayout) getChildAt(0);
      if (row.getChildCount() == 0) {
        result = null;
      } else {
        final SoftKeyView view = (SoftKeyView) row.getChildAt(0);
        selectView(view);
        final SoftKeyDef key = view.getSoftKeyDef();
        // The candidate is read back from the data of the key's PRESS action.
        final KeyData keyData = key.getSuitableActionDef(KeyData$Action.PRESS).keyData;
        final Candidate candidate = (Candidate) keyData.data;
        result = candidate;
      }
    }
    return result;
  }

  @Override
  public Candidate selectCandidateByDpadKey(final KeyData keyData) {
    final Candidate result;
    if (selectedView == null) {
      result = selectFirstVisibleCandidate();
    } else {
      final int dir;
      switch (keyData.keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
          dir = View.FOCUS_UP;
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          dir = View.FOCUS_DOWN;
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          dir = View.FOCUS_LEFT;
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          dir = View.FOCUS_RIGHT;
          break;
        default:
          // Keys other than the four arrows return null and leave the selection as it is.
          return null;
      }
      final View focusedView = FocusFinder.getInstance().findNextFocus(this, selectedView, dir);
      if (focusedView instanceof SoftKeyView) {
        selectView(((SoftKeyView) focusedView));
      } else if (dir == View.FOCUS_UP) {
        result = null;
        return result;
      }
      final SoftKeyDef key = selectedView.getSoftKeyDef();
      final KeyData keyDataOnSelected = key.getSuitableActionDef(KeyData$Action.PRESS).keyData;
      final Candidate candidate = (Candidate) keyDataOnSelected.data;
      result = candidate;
    }
    return result;
  }

  @Override
  public boolean isFirstPage() {
    return pageIndex == 0;
  }

  @Override
  public boolean isLastPage() {
    final boolean isLastPage;
    // The page is not last if the iterator still has items, or if a later page start has already
    // been recorded.
    if (candidateIterator == null) {
      isLastPage = true;
    } else if (candidateIterator.hasNext()) {
      isLastPage = false;
    } else if (pageIndex < (pageStarts.size() - 1)) {
      isLastPage = false;
    } else {
      isLastPage = true;
    }
    return isLastPage;
  }


  @Override
  public boolean pageDown() {
    final boolean result;
    if (isLastPage()) {
      result = false;
    } else {
      // The next page's start is read from pageStarts by layoutCandidates.
      pageIndex++;
      layoutCandidates();
      result = true;
    }
    return result;
  }

  @Override
  public boolean pageUp() {
    final boolean result;
    if (isFirstPage()) {
      result = false;
    } else {
      // Earlier pages are rebuilt from cached candidates, starting at their recorded start index.
      pageIndex--;
      layoutCandidates();
      result = true;
    }
    return result;
  }

  @Override
  public void setPageUpKey(final View pageUpKey) {
    pageUpHelper.setView(pageUpKey);
  }

  @Override
  public void setPageDownKey(final View pageDownKey) {
    pageDownHelper.setView(pageDownKey);
  }
}

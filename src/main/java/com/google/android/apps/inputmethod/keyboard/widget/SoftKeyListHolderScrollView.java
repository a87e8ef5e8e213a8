/*
 * Shows a vertical column of SoftKeyViews inside a scroll frame, filled from the candidates given
 * to putCandidates or, when no candidates are held, from the list given to setSoftKeyDefs.
 * onFinishInflate requires one LinearLayout child that holds only SoftKeyViews, and it records the
 * weight and padding of the first, middle and last of them as templates that layoutChildren later
 * applies to every row. putCandidates and clearCandidates both rebuild candidateDefs and then call
 * updateChildViews. That method pads the list with blank keys, grows the view pool, binds the
 * definitions and lays the rows out again when the child count changes. onMeasure also lays out
 * again whenever the measured size changes.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.SoftKeyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that wraps SoftKeyViews in a scrolling frame.
 * It shows either the candidates put into it or the soft key definitions set on it, and does
 * not support appending candidates.
 */
public class SoftKeyListHolderScrollView extends ScrollView implements NonAppendableCandidatesHolder,
    SoftKeyListHolder, SoftKeyViewsHolder {

  /**
   * Defaults to opaque black; the "solid_color" attribute can override it, and getSolidColor
   * returns it.
   */
  private int solidColor = 0xff000000;
  private List softKeyDefs;
  private final SoftKeyDef.Builder softKeyDefBuilder = new SoftKeyDef.Builder();
  private final ActionDef.Builder actionDefBuilder = new ActionDef.Builder();
  /**
   * Pool of key views: it starts with the views declared in the layout and grows on demand but
   * never shrinks, so entry i is the view used for child i of contentLayout.
   */
  private final List softKeyViews = new ArrayList();
  private GestureDetector gestureDetector;
  private GestureTracker gestureListener;
  private LinearLayout contentLayout; // layout used for holding key views.
  /**
   * Definitions currently shown; rebuilt on every putCandidates or clearCandidates call and padded
   * with blank copies of candidateKeyDef up to candidateCount.
   */
  private final List candidateDefs = new ArrayList();
  /**
   * Template copied for every shown key; setSoftKeyLayoutResourceId replaces it with one that
   * carries only a layout id.
   */
  private SoftKeyDef candidateKeyDef = softKeyDefBuilder.reset()
      .setLayoutId(R.layout.softkey_readingtext_candidate).addLabel("").setMultiTouchEnabled(false)
      .build();
  /**
   * Set by putCandidates for any non-null list, even an empty one; while it is set, setSoftKeyDefs
   * only stores the new list.
   */
  private boolean hasCandidates;
  private int candidateCount = 0; // The number of SoftKeyViews declared in the layout.
  /**
   * Starting at 0 means the first updateChildViews call lays the children out, unless the layout
   * declared no keys.
   */
  private int currentChildCount = 0; // Cached value of contentLayout.getChildCount().
  // Weight for the first SoftKeyView, also used for the middle ones.
  private float firstWeight;
  // Weight for the last SoftKeyView.
  private float lastWeight;
  private PaddingInsets firstPadding;
  private PaddingInsets middlePadding;
  private PaddingInsets lastPadding;
  private int width;
  private int height;
  private View.OnTouchListener touchListener;

  public SoftKeyListHolderScrollView(Context context) {
    this(context, null);
  }

  public SoftKeyListHolderScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureListener = new GestureTracker();
    if (attrs != null) {
      solidColor = attrs.getAttributeIntValue(null, "solid_color", 0xff000000);
    }
    gestureDetector = new GestureDetector(context, gestureListener);
  }
  
  /**
   * Not supported; the call is ignored.
   */
  @Override
  public void setCandidateTextSizeRatio(float ratio) {
    // Do nothing.
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    // The scroll view and the gesture detector both see the real ACTION_UP first; only code that
    // reads this event afterwards sees ACTION_CANCEL when a fling was tracked.
    if (event.getActionMasked() == MotionEvent.ACTION_UP && gestureListener.flinging) {
      event.setAction(MotionEvent.ACTION_CANCEL);
    }
    return result;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Any other structure fails at inflation, so contentLayout is non-null for every later method.
    if (getChildCount() != 1) {
      throw new IllegalArgumentException("SoftKeyListHolderScrollView layout error!");
    }
    View view = getChildAt(0);
    if (!(view instanceof LinearLayout)) {
      throw new IllegalArgumentException("SoftKeyListHolderScrollView layout error!");
    }
    contentLayout = (LinearLayout) view;
    candidateCount = contentLayout.getChildCount();
    currentChildCount = 0;
    for (int i = 0; i < candidateCount; i++) {
      view = contentLayout.getChildAt(i);
      if (!(view instanceof SoftKeyView)) {
        throw new IllegalArgumentException("SoftKeyListHolderScrollView layout error!");
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
      // Index 0 gives the first weight and padding, the last index gives the last weight and
      // padding, and the middle padding is copied only from the first middle view. With one
      // declared key only the first template is filled.
      if (i == 0) {
        firstWeight = params.weight;
        if (firstPadding == null) {
          firstPadding = new PaddingInsets();
        }
        applyPadding(view, firstPadding);
      } else if (i == candidateCount - 1) {
        lastWeight = params.weight;
        if (lastPadding == null) {
          lastPadding = new PaddingInsets();
        }
        applyPadding(view, lastPadding);
      } else {
        if (middlePadding == null) {
          middlePadding = new PaddingInsets();
          applyPadding(view, middlePadding);
        }
      }
      softKeyViews.add((SoftKeyView) view);
    }
  }

  @Override
  public int getSolidColor() {
    return solidColor;
  }

  /**
   * Helper function that copies the padding of a View into PaddingInsets.
   */
  private void applyPadding(View view, PaddingInsets insets) {
    insets.top = view.getPaddingTop();
    insets.bottom = view.getPaddingBottom();
    insets.left = view.getPaddingLeft();
    insets.right = view.getPaddingRight();
  }

  /**
   * Set the SoftKeyDef layout id.
   */
  public void setSoftKeyLayoutResourceId(int layoutId) {
    candidateKeyDef = softKeyDefBuilder.reset().setLayoutId(layoutId).build();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the sizes are compared; a change of measure mode alone does not trigger layoutChildren.
    int specWidth = MeasureSpec.getSize(widthMeasureSpec);
    int specHeight = MeasureSpec.getSize(heightMeasureSpec);
    if (specWidth != width || specHeight != height) {
      width = specWidth;
      height = specHeight;
      layoutChildren();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Creates a softkey definition from a candidate.
   * a softkey definition contains a action definition.
   */
  private SoftKeyDef createCandidateDef(Candidate candidate) {
    // The shared builders are reset before each use; the candidate's reading text becomes both the
    // popup label and the key label, and the candidate object rides in the key data.
    actionDefBuilder.reset()
        .setPopupLabel(candidate.readingText.toString())
        .setKeyData(-10003, KeyData.Action.PRESS, null, candidate);
    return softKeyDefBuilder.reset().copy(candidateKeyDef)
        .addLabel(candidate.readingText.toString()).addActionDef(actionDefBuilder.build()).build();
  }

  @Override
  public int putCandidates(List candidates) {
    // A null list falls back to the soft key definitions, while an empty list shows only blank
    // keys. Example: 2 candidates with candidateCount 5 gives 5 shown keys, and only the first 2
    // get the touch listener.
    candidateDefs.clear();
    hasCandidates = false;
    int candidateSize = 0;

    if (candidates != null) {
      // put the candidate into the list and make a candidate definition list.
      for (Object candidateObj : candidates) {
        Candidate candidate = (Candidate) candidateObj;
        candidateSize++;
        candidateDefs.add(createCandidateDef(candidate));
      }
      hasCandidates = true;
      updateChildViews(candidateSize);
      scrollTo(0, 0);
    } else {
      clearCandidates();
    }
    return candidates != null ? candidateSize : 0;
  }

  @Override
  public void clearCandidates() {
    candidateDefs.clear();
    hasCandidates = false;
    // Without candidates the stored definitions are shown; a null list leaves only the blank
    // padding.
    if (softKeyDefs != null) {
      candidateDefs.addAll(softKeyDefs);
    }
    updateChildViews(candidateDefs.size());
    scrollTo(0, 0);
  }

  /**
   * Updates the child views so it can display all soft keys definitions.
   *
   * @param keyDefSizes The number of soft key definitions.
   */
  private void updateChildViews(int keyDefSizes) {
    // Example: keyDefSizes 2 and candidateCount 5 appends 3 blank definitions, so 5 keys are
    // shown.
    if (keyDefSizes < candidateCount) {
      // fill empty candidates to the candidate list.
      for (int i = 0; i < candidateCount - keyDefSizes; i++) {
        candidateDefs.add(softKeyDefBuilder.reset().copy(candidateKeyDef).build());
      }
    }

    if (candidateDefs.size() > softKeyViews.size()) {
      int newEntryCount = candidateDefs.size() - softKeyViews.size();
      for (int i = 0; i < newEntryCount; i++) {
        new SoftKeyView(getContext());
        softKeyViews.add(new SoftKeyView(getContext()));
      }
    }

    // With fewer definitions than children, every child is removed, and the loop below adds back
    // the first candidateDefs.size() pool views in order; otherwise existing children stay and
    // only new indices are appended.
    if (candidateDefs.size() < contentLayout.getChildCount()) {
      contentLayout.removeAllViews();
    }

    // Updates views with candidates data.
    for (int i = 0; i < candidateDefs.size(); i++) {
      SoftKeyView view = (SoftKeyView) softKeyViews.get(i);
      view.setMotionPointerTrapEnabled(false);
      // Padding entries get no touch listener, so blank keys do not respond to touches.
      if (i >= keyDefSizes) {
        view.setOnTouchListener(null);
      } else {
        view.setOnTouchListener(touchListener);
      }
      SoftKeyDef candidateDef = (SoftKeyDef) candidateDefs.get(i);
      view.setSoftKeyDef(candidateDef);
      if (i >= contentLayout.getChildCount()) {
        contentLayout.addView(view);
      }
    }
    
    // Rows are laid out again only when the number of children changes; a change of size is
    // handled in onMeasure.
    if (currentChildCount != contentLayout.getChildCount()) {
      layoutChildren();
      currentChildCount = contentLayout.getChildCount();
    }
  }

  @Override
  public boolean selectCandidate(Candidate candidate) {
    return false;
  }

  @Override
  public Candidate selectFirstVisibleCandidate() {
    return null;
  }

  @Override
  public Candidate selectCandidateByDpadKey(KeyData keyData) {
    return null;
  }
  
  @Override
  public void setSoftKeyViewOnTouchListener(View.OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  /**
   * Layout children based on width and height.
   */
  private void layoutChildren() {
    // Row heights are weights times the view height. Example: height 400, both weights 0.25, three
    // children: the first two rows get 100 each, so startY is 200, and the last row grows from 100
    // to 200 to fill the rest.
    int childCount = contentLayout.getChildCount();
    int startY = 0;
    for (int i = 0; i < childCount; i++) {
      SoftKeyView view = (SoftKeyView) softKeyViews.get(i);

      int childHeight;
      if (i == childCount - 1) {
        childHeight = (int) (lastWeight * height);
        view.setPadding(lastPadding.left, lastPadding.top, lastPadding.right, lastPadding.bottom);
        if (startY + childHeight < height) {
          childHeight = height - startY;
        }
      } else if (i == 0) {
        childHeight = (int) (firstWeight * height);
        view.setPadding(firstPadding.left, firstPadding.top, firstPadding.right, firstPadding.bottom);
        startY += childHeight;
      } else {
        childHeight = (int) (firstWeight * height);
        PaddingInsets padding = middlePadding != null ? middlePadding : firstPadding;
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        startY += childHeight;
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, childHeight);
      view.setLayoutParams(params);
    }
  }

  @Override
  public void setSoftKeyDefs(List softKeyDefList) {
    // Compares references, so passing the same list again does nothing even if its contents have
    // changed.
    if (this.softKeyDefs != softKeyDefList) {
      softKeyDefs = softKeyDefList;
      if (!hasCandidates) {
        clearCandidates();
      }
    }
  }
}

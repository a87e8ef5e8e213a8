/*
 * Hosts the soft key views and key-list holders of one keyboard section and sends their touch,
 * hover and click input on to an ISoftKeyboardViewDelegate. onFinishInflate walks the view tree
 * once to index keys and holders by id and set this view as their listener. Key definitions then
 * arrive through setSoftKeyDef and setSoftKeyDefs, optionally between beginInitializingKeyMapping
 * and endInitializingKeyMapping so that keys not set in a pass are cleared. Touches go through
 * dispatchTouchEvent to handleRawTouchEvent, where children report themselves through
 * onTouch/onHover into targetView. Key clicks are turned back into synthetic down/up events, and a
 * translucent mask can be drawn over everything.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.R;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyListHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsHolder;

import java.lang.ref.WeakReference;
import java.util.Stack;

import unnamed.ImeLogEvent;
import unnamed.ResourceAttrUtils;
import unnamed.ViewBoundsUtil;
import unnamed.Layout2;
import unnamed.AccessibilityAnnouncer;
import unnamed.SoftKeyGeometry;
import unnamed.Metrics;
import unnamed.EventReporters;
import android.support.v4.view.ViewCompat;

public class SoftKeyboardView
  extends FrameLayout
  implements SoftKeyViewListener
{
  /**
   * Alpha 153 of 255 makes the default mask about 60% opaque over the keys.
   */
  public static final int DEFAULT_MASK_COLOR = Color.argb(153, 10, 10, 10);
  public static final int HIDE_POPUP_DELAY_MSEC = 100;
  /**
   * When true, findTargetView dispatches a synthetic down event to find the key under a pointer;
   * when false, the target comes from onHover instead.
   */
  public final boolean allowMockActionDown;
  public int bottomInset;
  public float[] clickPoint;
  @ViewDebug.ExportedProperty
  public int defaultHeight;
  public final SparseArray<ISoftKeyViewsHolder> holders;
  public boolean hoverEnabled;
  @ViewDebug.ExportedProperty
  public float heightRatio;
  /**
   * Both arrays are only non-null between beginInitializingKeyMapping and
   * endInitializingKeyMapping, indexed like the SparseArray positions of softKeyViews and holders.
   */
  public boolean[] initializedHolders;
  public boolean[] initializedKeys;
  public boolean initializingKeyMapping;
  public int initialVisibility;
  public int leftInset;
  public long lastDownTime;
  public boolean laidOut;
  public SoftKeyGeometry layoutData;
  public MotionEvent latestHoverEvent;
  public MotionEvent latestMotionEvent;
  public boolean longPressed;
  public Metrics metrics;
  public final int maskColor;
  public boolean masked;
  public Paint maskPaint;
  public int pointerId;
  public int rightInset;
  public ISoftKeyboardViewDelegate delegate;
  public final SparseArray<SoftKeyView> softKeyViews;
  public AccessibilityAnnouncer settings;
  public View targetView;
  public int topInset;
  public boolean touchHandled;
  public WeakReference<Layout2> keyboardViewDefRef;
  @ViewDebug.ExportedProperty
  public float widthRatio;
  
  public SoftKeyboardView(Context context)
  {
    super(context);
    this.defaultHeight = -2;
    this.holders = new SparseArray<>();
    this.softKeyViews = new SparseArray<>();
    this.hoverEnabled = true;
    this.initializingKeyMapping = false;
    this.widthRatio = 1.0F;
    this.heightRatio = 1.0F;
    this.clickPoint = new float[2];
    this.allowMockActionDown = true;
    this.maskColor = DEFAULT_MASK_COLOR;
    this.settings = AccessibilityAnnouncer.getInstance(context);
    // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so this container itself is not reported to
    // accessibility services.
    ViewCompat.setImportantForAccessibility(this, 2);
  }
  
  public SoftKeyboardView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray array = null;
    this.defaultHeight = -2;
    this.holders = new SparseArray<>();
    this.softKeyViews = new SparseArray<>();
    this.hoverEnabled = true;
    this.initializingKeyMapping = false;
    this.widthRatio = 1.0F;
    this.heightRatio = 1.0F;
    this.clickPoint = new float[2];
    this.allowMockActionDown = ResourceAttrUtils.getBooleanAttribute(context, attrs, null, "allow_mock_action_down", true);
    this.settings = AccessibilityAnnouncer.getInstance(context);
    try
    {
      // The styled attributes are recycled in the finally block even if reading one of them
      // throws.
      array = context.obtainStyledAttributes(attrs, R.styleable.SoftKeyboardView, 0, 0);
      this.maskColor = array.getColor(R.styleable.SoftKeyboardView_maskColor, DEFAULT_MASK_COLOR);
      this.leftInset = array.getDimensionPixelSize(R.styleable.SoftKeyboardView_leftInset, 0);
      this.rightInset = array.getDimensionPixelSize(R.styleable.SoftKeyboardView_rightInset, 0);
      this.topInset = array.getDimensionPixelSize(R.styleable.SoftKeyboardView_topInset, 0);
      this.bottomInset = array.getDimensionPixelSize(R.styleable.SoftKeyboardView_bottomInset, 0);
    }
    finally
    {
      if (array != null) {
        array.recycle();
      }
    }
    ViewCompat.setImportantForAccessibility(this, 2);
  }
  
  private static float clampCoordinate(float value, float min, float max)
  {
    if (value < min) {
      return min;
    }
    if (value > max) {
      return max;
    }
    return value;
  }
  
  private final ISoftKeyListHolder getSoftKeyHolderAtIndex(int index)
  {
    ISoftKeyViewsHolder holder = this.holders.valueAt(index);
    return holder instanceof ISoftKeyListHolder ? (ISoftKeyListHolder)holder : null;
  }
  
  private final boolean handleRawTouchEvent(MotionEvent event)
  {
    int actionIndex = event.getActionIndex();
    int x = (int)event.getX(actionIndex);
    int y = (int)event.getY(actionIndex);
    // A cancel outside the view bounds is delivered as an up event.
    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
    {
      int width = getWidth();
      int height = getHeight();
      // The bounds test is inclusive, so a point exactly on the right or bottom edge still counts
      // as inside.
      if ((x < 0) || (x > width) || (y < 0) || (y > height))
      {
        event.setLocation(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
        event.setAction(1);
      }
    }
    // Cleared before dispatching so that onTouch on a child can record the target of this event
    // only.
    this.touchHandled = false;
    this.targetView = null;
    // When the delegate consumes the event, children still get a cancel on up or cancel so their
    // pressed state ends.
    if ((this.delegate != null) && (this.delegate.preHandleTouchEvent(event)))
    {
      if ((event.getActionMasked() == MotionEvent.ACTION_UP) || (event.getActionMasked() == MotionEvent.ACTION_CANCEL))
      {
        // 3 is ACTION_CANCEL.
        event.setAction(3);
        super.dispatchTouchEvent(event);
      }
    }
    else
    {
      super.dispatchTouchEvent(event);
      // Only a primary down counts as handled: either a child claimed it, or the point lies
      // strictly inside the insets; with width 100 and both side insets 5, x from 6 to 94 passes.
      this.touchHandled = (event.getAction() == MotionEvent.ACTION_DOWN)
          && ((this.targetView != null)
              || ((x > this.leftInset) && (x < getWidth() - this.rightInset) && (y > this.topInset) && (y < getHeight() - this.bottomInset)));
      if (this.delegate != null) {
        this.delegate.handleTouchEvent(event);
      }
    }
    // Always reports the event as consumed, so the view keeps receiving the rest of the gesture.
    return true;
  }
  
  public void beginInitializingKeyMapping()
  {
    // Arrays are only allocated once endInitializingKeyMapping has run at least once, so the first
    // begin/end pair tracks nothing.
    if (this.initializingKeyMapping)
    {
      this.initializedKeys = new boolean[this.softKeyViews.size()];
      this.initializedHolders = new boolean[this.holders.size()];
    }
  }
  
  public void clearLatestMotionEvent()
  {
    if (this.latestMotionEvent != null)
    {
      // This view owns the stored copy and recycles it; callers of getLatestMotionEvent must not
      // keep it past this.
      this.latestMotionEvent.recycle();
      this.latestMotionEvent = null;
    }
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // The mask is drawn after the children so it covers all keys; its Paint is created lazily on
    // first masked draw.
    super.dispatchDraw(canvas);
    if (this.masked)
    {
      if (this.maskPaint == null)
      {
        this.maskPaint = new Paint();
        this.maskPaint.setColor(this.maskColor);
      }
      canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.maskPaint);
    }
  }
  
  @Override
  public boolean dispatchHoverEvent(MotionEvent event)
  {
    if (!this.hoverEnabled) {
      // Returning true while disabled consumes and drops hover events.
      return true;
    }
    return processHoverEvent(event);
  }
  
  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
  {
    return true;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    // Touches arriving before the first sized layout are ignored and reported as not handled.
    if (this.laidOut)
    {
      if (this.settings.accessibilityEnabled)
      {
        handled = super.dispatchTouchEvent(event);
      }
      else
      {
        getMetrics().logEvent(ImeLogEvent.MOTION_EVENT_RECEIVED, event);
        if (this.latestMotionEvent != null) {
          this.latestMotionEvent.recycle();
        }
        // A private copy is kept, since the framework may recycle the incoming event after
        // dispatch.
        this.latestMotionEvent = MotionEvent.obtain(event);
        handled = handleRawTouchEvent(event);
      }
    }
    return handled;
  }
  
  @ViewDebug.ExportedProperty(deepExport = true, prefix = "skbd_")
  public Layout2 dumpKeyboardViewDef()
  {
    return this.keyboardViewDefRef == null ? null : this.keyboardViewDefRef.get();
  }
  
  public void endInitializingKeyMapping()
  {
    // The first call only arms tracking for later passes and clears nothing.
    if (!this.initializingKeyMapping)
    {
      this.initializingKeyMapping = true;
      return;
    }
    if (this.initializedKeys != null)
    {
      boolean[] initialized = this.initializedKeys;
      int size = this.softKeyViews.size();
      for (int i = 0; i < size; i++)
      {
        // Keys whose definition was not set during this pass are cleared with a null definition.
        if (!initialized[i]) {
          this.softKeyViews.valueAt(i).setSoftKeyDef(null);
        }
      }
      this.initializedKeys = null;
    }
    if (this.initializedHolders != null)
    {
      boolean[] initialized = this.initializedHolders;
      int size = this.holders.size();
      for (int i = 0; i < size; i++)
      {
        if (!initialized[i])
        {
          ISoftKeyListHolder holder = getSoftKeyHolderAtIndex(i);
          if (holder != null) {
            holder.setSoftKeyDefs(null);
          }
        }
      }
      this.initializedHolders = null;
    }
  }
  
  public void enableProcessHoverEvent(boolean enabled)
  {
    this.hoverEnabled = enabled;
  }
  
  public View fastFindViewById(int id)
  {
    // Registered keys are found without a tree walk; any other id falls back to findViewById.
    View view = this.softKeyViews.get(id);
    if (view == null) {
      view = findViewById(id);
    }
    return view;
  }
  
  public View findTargetView(MotionEvent event, int pointerIndex)
  {
    if (this.allowMockActionDown)
    {
      // The search is skipped when a target was already found for this same pointer, so repeated
      // calls reuse the cached targetView.
      if ((!this.touchHandled) || (this.pointerId != event.getPointerId(pointerIndex)))
      {
        this.pointerId = event.getPointerId(pointerIndex);
        this.targetView = null;
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        // Dispatch a mock down event inside the touchable area to find the view under the pointer.
        MotionEvent downEvent = MotionEvent.obtain(event);
        downEvent.setAction(0);
        // The point is clamped one pixel inside the insets so an edge touch still hits a key; with
        // width 200, rightInset 10 and x 250, x becomes 189.
        downEvent.setLocation(clampCoordinate(x, this.leftInset + 1, getWidth() - this.rightInset - 1), clampCoordinate(y, this.topInset + 1, getHeight() - this.bottomInset - 1));
        // Dispatching the mock down lets a child's onTouch set targetView before it is returned.
        super.dispatchTouchEvent(downEvent);
        downEvent.recycle();
        this.touchHandled = true;
        return this.targetView;
      }
      return this.targetView;
    }
    return this.targetView;
  }
  
  public int getAdjustedDefaultHeight()
  {
    // Scaled by widthRatio only and truncated, for example 300 × 0.8 gives 240.
    return (int)(this.defaultHeight * this.widthRatio);
  }
  
  public int getDefaultHeight()
  {
    return this.defaultHeight;
  }
  
  public ISoftKeyboardViewDelegate getDelegate()
  {
    return this.delegate;
  }
  
  public MotionEvent getLatestHoverEvent()
  {
    return this.latestHoverEvent;
  }
  
  public MotionEvent getLatestMotionEvent()
  {
    return this.latestMotionEvent;
  }
  
  public SoftKeyGeometry getLayoutData()
  {
    if (this.layoutData == null) {
      this.layoutData = new SoftKeyGeometry(this, this.softKeyViews);
    }
    return this.layoutData;
  }
  
  public Metrics getMetrics()
  {
    if (this.metrics == null) {
      // Falls back to the shared default reporter when none was assigned.
      this.metrics = EventReporters.DEFAULT;
    }
    return this.metrics;
  }
  
  public void maskView()
  {
    if (!this.masked)
    {
      this.masked = true;
      invalidate();
    }
  }
  
  @Override
  public boolean onHover(View view, MotionEvent event)
  {
    // Only the first hovered view is recorded, and only in the mode without mock down events.
    if ((this.targetView == null) && (!this.allowMockActionDown)) {
      this.targetView = view;
    }
    return false;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Once set, nothing in this class clears laidOut, so touch handling stays enabled after the
    // first sized layout.
    if ((changed) && ((getWidth() > 0) || (getHeight() > 0))) {
      this.laidOut = true;
    }
    // Bounds are only refreshed if getLayoutData has already created the geometry.
    if ((changed) && (this.layoutData != null)) {
      this.layoutData.updateBounds(this);
    }
    if (this.delegate != null) {
      this.delegate.onLayout(changed, left, top, right, bottom);
    }
  }
  
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (this.delegate != null) {
      this.delegate.onAttachedToWindow();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    this.clickPoint[0] = (view.getWidth() / 2.0F);
    // A click is replayed at the key's horizontal center, four fifths down; a 100×50 key gives
    // (50, 40) before the point is mapped into this view's coordinates.
    this.clickPoint[1] = (view.getHeight() * 4.0F / 5.0F);
    ViewBoundsUtil.transformPoint(this.clickPoint, view, this);
    // After a long click the down was already sent, so only the up is sent and the flag is
    // cleared.
    if (!this.longPressed) {
      simulateMotionEvent(this.clickPoint[0], this.clickPoint[1], MotionEvent.ACTION_DOWN);
    } else {
      this.longPressed = false;
    }
    simulateMotionEvent(this.clickPoint[0], this.clickPoint[1], MotionEvent.ACTION_UP);
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.delegate != null) {
      this.delegate.onDetachedFromWindow();
    }
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    this.clickPoint[0] = (view.getWidth() / 2.0F);
    this.clickPoint[1] = (view.getHeight() / 2.0F);
    ViewBoundsUtil.transformPoint(this.clickPoint, view, this);
    // Only a down is sent here; the matching up comes from the following onClick.
    simulateMotionEvent(this.clickPoint[0], this.clickPoint[1], MotionEvent.ACTION_DOWN);
    this.longPressed = true;
    return true;
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Walk the view tree and register soft key views and holders by id.
    Stack<View> stack = new Stack<>();
    stack.push(this);
    while (!stack.empty())
    {
      View view = stack.pop();
      int id = view.getId();
      // Keys and holders are not descended into, so keys inside a holder are left to that holder.
      if ((view instanceof SoftKeyView))
      {
        SoftKeyView softKeyView = (SoftKeyView)view;
        softKeyView.setSoftKeyViewListener(this);
        // Views without an id (-1, View.NO_ID) still get this listener but are not registered for
        // lookup.
        if (id != -1) {
          this.softKeyViews.put(id, softKeyView);
        }
      }
      else if ((view instanceof ISoftKeyViewsHolder))
      {
        ISoftKeyViewsHolder holder = (ISoftKeyViewsHolder)view;
        holder.setSoftKeyViewListener(this);
        if (id != -1) {
          this.holders.put(id, holder);
        }
      }
      else if ((view instanceof ViewGroup))
      {
        ViewGroup group = (ViewGroup)view;
        for (int i = 0; i < group.getChildCount(); i++) {
          stack.push(group.getChildAt(i));
        }
      }
    }
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      // Remembered so resetToAdjustedDefaultHeight can rescale from the inflated height rather
      // than an already scaled one.
      this.defaultHeight = layoutParams.height;
    }
    this.initialVisibility = getVisibility();
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // The first child to report a touch becomes the target and marks the touch handled.
    if (this.targetView == null)
    {
      this.targetView = view;
      this.touchHandled = true;
    }
    return false;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // This view never consumes touches itself; handling is done in dispatchTouchEvent.
    return false;
  }
  
  public boolean processHoverEvent(MotionEvent event)
  {
    // Hover is only acted on with accessibility enabled and a non-zero device id; every path
    // returns true.
    if ((this.settings.accessibilityEnabled) && (event.getDeviceId() != 0))
    {
      this.touchHandled = false;
      this.targetView = null;
      if (!this.allowMockActionDown) {
        // Children get the hover only without mock down events, so that onHover can record the
        // target.
        super.dispatchHoverEvent(event);
      }
      if (this.latestHoverEvent != null) {
        this.latestHoverEvent.recycle();
      }
      this.latestHoverEvent = MotionEvent.obtain(event);
      if (this.delegate != null) {
        this.delegate.handleTouchEvent(event);
      }
    }
    return true;
  }
  
  public void reset()
  {
    unmaskView();
    clearLatestMotionEvent();
  }
  
  public void resetToAdjustedDefaultHeight()
  {
    // Only an explicit positive height is rescaled; wrap or match values are left as they are.
    if (this.defaultHeight > 0)
    {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.height = getAdjustedDefaultHeight();
      setLayoutParams(layoutParams);
    }
  }
  
  public void resetToInitialVisibility()
  {
    setVisibility(this.initialVisibility);
  }
  
  public void setDelegate(ISoftKeyboardViewDelegate delegate)
  {
    this.delegate = delegate;
  }
  
  public void setInitialMotionEvent(MotionEvent event)
  {
    if (this.delegate != null) {
      this.delegate.setInitialEvent(event);
    }
  }
  
  public void setRatio(float widthRatio, float heightRatio)
  {
    // Unchanged ratios skip all work; otherwise the text size ratio is their product, for example
    // 0.9 × 0.8 = 0.72.
    if ((this.widthRatio != widthRatio) || (this.heightRatio != heightRatio))
    {
      this.widthRatio = widthRatio;
      this.heightRatio = heightRatio;
      resetToAdjustedDefaultHeight();
      int size = this.softKeyViews.size();
      for (int i = 0; i < size; i++) {
        this.softKeyViews.valueAt(i).setTextSizeRatio(this.widthRatio * this.heightRatio);
      }
      int holderCount = this.holders.size();
      for (int i = 0; i < holderCount; i++) {
        this.holders.valueAt(i).setRatio(this.widthRatio, this.heightRatio);
      }
    }
  }
  
  public void setSoftKeyDef(int id, SoftKeyDef def)
  {
    int index = this.softKeyViews.indexOfKey(id);
    // An id that is not a direct key is offered to each list holder until one accepts it; this
    // path marks no tracking entry.
    if (index < 0)
    {
      int size = this.holders.size();
      for (int i = 0; i < size; i++)
      {
        ISoftKeyListHolder holder = getSoftKeyHolderAtIndex(i);
        if ((holder != null) && (holder.setSoftKeyDef(id, def))) {
          return;
        }
      }
      return;
    }
    this.softKeyViews.valueAt(index).setSoftKeyDef(def);
    if (this.initializedKeys != null) {
      this.initializedKeys[index] = true;
    }
  }
  
  public void setSoftKeyDefs(int id, SoftKeyDef[] defs)
  {
    // Holders that are not list holders are silently skipped.
    int index = this.holders.indexOfKey(id);
    if (index >= 0)
    {
      ISoftKeyListHolder holder = getSoftKeyHolderAtIndex(index);
      if (holder != null)
      {
        holder.setSoftKeyDefs(defs);
        if (this.initializedHolders != null) {
          this.initializedHolders[index] = true;
        }
      }
    }
  }
  
  public void simulateMotionEvent(float x, float y, int action)
  {
    long uptimeMillis = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) {
      // The down time is kept so the matching up shares it and forms one gesture.
      this.lastDownTime = uptimeMillis;
    }
    MotionEvent event = MotionEvent.obtain(this.lastDownTime, uptimeMillis, action, x, y, 0);
    // Goes straight to handleRawTouchEvent, so synthetic events are not logged, not stored as the
    // latest event, and not gated on layout.
    handleRawTouchEvent(event);
    event.recycle();
  }
  
  public void unmaskView()
  {
    if (this.masked)
    {
      this.masked = false;
      invalidate();
    }
  }
}

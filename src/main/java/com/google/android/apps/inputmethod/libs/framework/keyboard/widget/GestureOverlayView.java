/*
 * Draws gesture trails into an offscreen ARGB bitmap the size of the view and copies that bitmap
 * onto the screen in onDraw. For each pointer of a touch event, addStrokes looks up that pointer's
 * list by pointer id, stores it under its first entry, then reschedules a single pending
 * InvalidateTask. The static accessors hand this view's private paint, sizes, canvas, stroke list
 * and maps to code outside the class. invalidateStrokes erases the padded bounding box of each
 * queued stroke from the bitmap and invalidates just that area, and clear drops all recorded lists
 * and pending work the same way. The bitmap must exist before strokes are erased, which
 * ensureBitmap arranges on size change and on each addStrokes.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.RDimen;
import unnamed.ConfigValues;
import unnamed.Stroke;
import unnamed.InvalidateTask;
import unnamed.GestureKey;

public class GestureOverlayView
  extends View
{
  private int mBackgroundAlpha;
  /**
   * Keyed by the first entry of each pointer's list, so a later list with the same first entry
   * replaces the earlier one; emptied only by clear.
   */
  private final HashMap<GestureKey, List> mBackgroundMap = Maps.newHashMap();
  private Bitmap mBitmap;
  private Canvas mBitmapCanvas;
  /**
   * Pending at most once at a time: addStrokes removes any queued copy before posting, and clear
   * cancels it.
   */
  private final InvalidateTask mInvalidateTask = new InvalidateTask(this);
  private final Paint mPaint = new Paint();
  private float mSizeMax;
  private float mSizeMin;
  /**
   * Track width in pixels, used both as the paint's stroke width and as the padding around each
   * stroke when it is erased.
   */
  private int mTapThreshold;
  private int mTouchRadius;
  private int mTrackColor;
  private final HashSet<GestureKey> mUpdatedKeys = new HashSet();
  /**
   * Segments queued for erasure; invalidateStrokes consumes them and empties the list.
   */
  private final ArrayList<Stroke> strokes = new ArrayList();
  
  public static float getSizeMin(GestureOverlayView view)
  {
    return view.mSizeMin;
  }
  
  public static int getBackgroundAlpha(GestureOverlayView view)
  {
    return view.mBackgroundAlpha;
  }
  
  public static Canvas getBitmapCanvas(GestureOverlayView view)
  {
    return view.mBitmapCanvas;
  }
  
  public static Paint getPaint(GestureOverlayView view)
  {
    return view.mPaint;
  }
  
  public static ArrayList getStrokes(GestureOverlayView view)
  {
    return view.strokes;
  }
  
  public static HashMap getBackgroundMap(GestureOverlayView view)
  {
    return view.mBackgroundMap;
  }
  
  public static HashSet getUpdatedKeys(GestureOverlayView view)
  {
    return view.mUpdatedKeys;
  }
  
  public static void invalidateStrokesOf(GestureOverlayView view)
  {
    view.invalidateStrokes();
  }
  
  public static float getSizeMax(GestureOverlayView view)
  {
    return view.mSizeMax;
  }
  
  public static int getTapThreshold(GestureOverlayView view)
  {
    return view.mTapThreshold;
  }
  
  public static int getTouchRadius(GestureOverlayView view)
  {
    return view.mTouchRadius;
  }
  
  public GestureOverlayView(Context paramContext)
  {
    super(paramContext);
    initPaintAndSizes(paramContext);
  }
  
  public GestureOverlayView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initPaintAndSizes(paramContext);
  }
  
  public GestureOverlayView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initPaintAndSizes(paramContext);
  }
  
  /**
   * Reallocates only when there is no bitmap or its size differs, so repeated calls at the same
   * size keep what was drawn, while a resize discards it and rebinds the canvas.
   * Bitmap.createBitmap rejects a zero or negative size, so this needs a laid-out view.
   */
  private void ensureBitmap(int paramInt1, int paramInt2)
  {
    if ((this.mBitmap == null) || (this.mBitmap.getWidth() != paramInt1) || (this.mBitmap.getHeight() != paramInt2))
    {
      this.mBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
      this.mBitmapCanvas = new Canvas(this.mBitmap);
    }
  }
  
  private void initPaintAndSizes(Context paramContext)
  {
    // Config value in dp times density, truncated to pixels: the default 13 at density 2.0 gives
    // 26.
    this.mTapThreshold = (int)(ConfigValues.getInt(paramContext, null, null, "track_width_dp", 13) * getResources().getDisplayMetrics().density);
    this.mBackgroundAlpha = ConfigValues.getInt(paramContext, null, null, "track_alpha", 250);
    this.mTrackColor = ConfigValues.getInt(paramContext, null, null, "track_color", -13388315);
    float f = getResources().getDimensionPixelSize(RDimen.one_dp);
    // Width is taken from the default display's full metrics, not from this view's own width.
    Display localDisplay = ((WindowManager)paramContext.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    localDisplay.getMetrics(localDisplayMetrics);
    int i = localDisplayMetrics.widthPixels;
    // Scale relative to a 480px-wide display
    float scale = i / 480.0F * f;
    // Worked example: a 1080-pixel-wide display with one_dp of 3 px gives scale 1080 / 480 × 3 =
    // 6.75, so the touch radius is 135, mSizeMin is 4 / 6.75 ≈ 0.593 and mSizeMax is 2 / 6.75 ≈
    // 0.296.
    this.mTouchRadius = ((int)(20.0F * scale));
    this.mSizeMin = (4.0F / scale);
    this.mSizeMax = (2.0F / scale);
    // Makes sure onDraw runs so the bitmap reaches the screen.
    setWillNotDraw(false);
    this.mPaint.setAntiAlias(true);
    this.mPaint.setAlpha(this.mBackgroundAlpha);
    this.mPaint.setStyle(Paint.Style.STROKE);
    this.mPaint.setStrokeCap(Paint.Cap.ROUND);
    this.mPaint.setStrokeJoin(Paint.Join.ROUND);
    this.mPaint.setColor(this.mTrackColor);
    this.mPaint.setStrokeWidth(this.mTapThreshold);
    // SRC replaces destination pixels, alpha included, instead of blending, so overlapping
    // segments drawn with this paint keep the paint's own alpha rather than building up.
    this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
  }
  
  /**
   * mBitmapCanvas must be set whenever strokes is non-empty. Example: a stroke from (100, 50) to
   * (40, 80) with a 26 px threshold clears and invalidates left 14, top 24, right 126, bottom 106,
   * wide enough for the round caps of a 26 px line.
   */
  private void invalidateStrokes()
  {
    Iterator localIterator = this.strokes.iterator();
    while (localIterator.hasNext())
    {
      Stroke localStroke = (Stroke)localIterator.next();
      int i = (int)Math.min(localStroke.start.x, localStroke.end.x) - this.mTapThreshold;
      int j = (int)Math.max(localStroke.start.x, localStroke.end.x) + this.mTapThreshold;
      int k = (int)Math.min(localStroke.start.y, localStroke.end.y) - this.mTapThreshold;
      int m = (int)Math.max(localStroke.start.y, localStroke.end.y) + this.mTapThreshold;
      this.mBitmapCanvas.save();
      // REPLACE ignores any earlier clip, and the save/restore pair keeps this clip from limiting
      // later drawing on the bitmap canvas.
      this.mBitmapCanvas.clipRect(i, k, j, m, Region.Op.REPLACE);
      // CLEAR sets every pixel inside the clip to fully transparent.
      this.mBitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      this.mBitmapCanvas.restore();
      invalidate(i, k, j, m);
    }
    this.strokes.clear();
  }
  
  public void addStrokes(MotionEvent paramMotionEvent, Map paramMap)
  {
    // Keeps the bitmap matching the current size before anything draws into it.
    ensureBitmap(getWidth(), getHeight());
    int i = 0;
    int j = paramMotionEvent.getPointerCount();
    while (i < j)
    {
      int k = paramMotionEvent.getPointerId(i);
      // Pointer ids, not pointer indexes, are the map keys; lists that are missing, empty or start
      // with null are skipped.
      List localList = (List)paramMap.get(Integer.valueOf(k));
      if ((localList != null) && (!localList.isEmpty()) && (localList.get(0) != null))
      {
        GestureKey localGestureKey = (GestureKey)localList.get(0);
        this.mBackgroundMap.put(localGestureKey, localList);
      }
      i++;
    }
    // Removing before posting collapses rapid calls into one queued run on the view's message
    // queue.
    removeCallbacks(this.mInvalidateTask);
    post(this.mInvalidateTask);
  }
  
  /**
   * Cancels the pending task first, then erases every queued stroke.
   */
  public void clear()
  {
    this.mBackgroundMap.clear();
    removeCallbacks(this.mInvalidateTask);
    invalidateStrokes();
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // No bitmap exists until the first size change or addStrokes, and until then nothing extra is
    // drawn.
    if (this.mBitmap != null) {
      paramCanvas.drawBitmap(this.mBitmap, 0.0F, 0.0F, null);
    }
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The old width and height are not used; only the new size decides whether the bitmap is
    // replaced.
    ensureBitmap(paramInt1, paramInt2);
  }
}

package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.google.android.inputmethod.pinyin.Settings;
import com.google.android.inputmethod.pinyin.SoundManager;

/**
 * This class is responsible for drawing soft keypad and generating events when
 * keys are touched. There are three event types: KeyPressed (user press the key
 * then release it immediately), LongPress (user presses the key then hold it for
 * a while), KeyHold (user continues holding the key). {@link EventListener} is
 * used to response these events.
 * <p>
 * <strong>Tips: Double buffer</strong>
 * <p>
 * The first level of double buffer is provided by Android framework, the second
 * is provided by this class. Assume that one soft key has two states : normal
 * or active. Keys in normal state will be draw in buffer once, so screen draw
 * only requires copying this buffer in most cases. Draw action is only need
 * when soft keypad is switched to another one, or keys states has changed.
 */
public class SoftKeyboardView extends View {

    /**
     * Listener that will be invoked when user presses, holds or long presses a
     * key.
     */
    interface EventListener {
        public void onKey(int keyCode, Object keyLabel);

        public void onLongPress(int keyCode, Object keyLabel);
    }

    /**
     * Displays hint for soft keys. {@link SoftKeyboardView} flips to the long
     * press hint view after user holds the key for a while.
     */
    private class PopupHintView extends View {
        private static final String SUSPENSION_POINTS = "...";

        private Drawable mIcon;

        private Paint mPaintLabel;
        private Paint.FontMetricsInt mFmi;
        private String mLabel;
        private float mSuspensionPointsWidth;

        /**
         * This rectangle is used to fill the gap between the view and its
         * background.
         */
        private Rect mPaddingRect = new Rect();

        // If this field is true, PopupHintView draws the full label of a key
        // (if any) even if it is wider than the view. If this field is false,
        // a label that does not fit is truncated and ends with suspension
        // points.
        private boolean mAlwaysShowFullLabel;

        public PopupHintView(Context context, boolean alwaysShowFullLabel) {
            super(context);
            mAlwaysShowFullLabel = alwaysShowFullLabel;
        }

        public void setIcon(Drawable icon) {
            mIcon = icon;
        }

        public void setTextConfig(String label, Paint paint) {
            mLabel = label;
            if (null == mLabel || null == paint) return;

            mPaintLabel = paint;
            mFmi = mPaintLabel.getFontMetricsInt();
            mSuspensionPointsWidth = mPaintLabel.measureText(SUSPENSION_POINTS);
        }

        @Override
        public void setBackgroundDrawable(Drawable d) {
            // The padding rect is refreshed here because onMeasure and onDraw lay out within it.
            super.setBackgroundDrawable(d);

            if (null == d) {
                mPaddingRect.setEmpty();
            } else {
                d.getPadding(mPaddingRect);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Only the width mode is checked; the height size is then taken as given.
            if (MeasureSpec.EXACTLY == widthMode) {
                setMeasuredDimension(widthSize, heightSize);
                return;
            }

            int measuredWidth = mPaddingRect.left + mPaddingRect.right;
            int measuredHeight = mPaddingRect.top + mPaddingRect.bottom;
            if (null != mIcon) {
                measuredWidth += mIcon.getIntrinsicWidth();
                measuredHeight += mIcon.getIntrinsicHeight();
            } else if (null != mLabel) {
                measuredWidth += (int) mPaintLabel.measureText(mLabel);
                measuredHeight += mFmi.bottom - mFmi.top;
            }

            // When the spec allows more room than the content needs, or the mode is AT_MOST, the
            // full spec size is used. Example: content 40, AT_MOST 60 gives 60.
            if (widthSize > measuredWidth
                    || MeasureSpec.AT_MOST == widthMode) {
                measuredWidth = widthSize;
            }

            if (heightSize > measuredHeight
                    || MeasureSpec.AT_MOST == heightMode) {
                measuredHeight = heightSize;
            }

            WindowManager wm = (WindowManager) SoftKeyboardView.this.mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();

            // Caps the width so the width plus the background padding fits the display. Example:
            // display 480, padding 10+10 gives at most 460.
            int maxWidth = d.getWidth() - mPaddingRect.left - mPaddingRect.right;
            if (measuredWidth > maxWidth) {
                measuredWidth = maxWidth;
            }

            setMeasuredDimension(measuredWidth, measuredHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();
            if (null != mIcon) {
                // x0 and y0 are half the spare space inside the padding, x1 and y1 mirror it from
                // the far edge, then the padding is added. Example: width 100, icon 40, padding
                // 10/10 gives bounds 30..70.
                int x0 = (width - mIcon.getIntrinsicWidth() - mPaddingRect.left - mPaddingRect.right) / 2;
                int y0 = (height - mIcon.getIntrinsicHeight() - mPaddingRect.top - mPaddingRect.bottom) / 2;
                int x1 = width - mPaddingRect.right - x0;
                int y1 = height - mPaddingRect.bottom - y0;
                x0 += mPaddingRect.left;
                y0 += mPaddingRect.top;
                mIcon.setBounds(x0, y0, x1, y1);
                mIcon.draw(canvas);
            }

            if (null == mLabel || null == mPaintLabel)
                return;

            float labelMeasuredWidth = mPaintLabel.measureText(mLabel);
            float x = mPaddingRect.left
                    + ((width - labelMeasuredWidth - mPaddingRect.left - mPaddingRect.right) / 2.0f);
            String labelToDraw = mLabel;

            // If the label does not fit, draw a truncated label instead.
            if (x < mPaddingRect.left && !mAlwaysShowFullLabel) {
                labelToDraw = getLimitedLabelForDrawing(mLabel, width
                        - mPaddingRect.left - mPaddingRect.right);
                labelMeasuredWidth = mPaintLabel.measureText(labelToDraw);
                x = mPaddingRect.left;
                x += ((width - labelMeasuredWidth - mPaddingRect.left - mPaddingRect.right) / 2.0f);
            }
            int fontHeight = mFmi.bottom - mFmi.top;
            float y = mPaddingRect.top
                    + ((height - fontHeight - mPaddingRect.top - mPaddingRect.bottom) / 2.0f);
            // mFmi.top is negative, so subtracting it turns the top of the text box into the
            // baseline.
            y -= mFmi.top;
            canvas.drawText(labelToDraw, x, y, mPaintLabel);
        }

        /**
         * Truncates the label so that it fits into the given width, appending
         * suspension points.
         */
        private String getLimitedLabelForDrawing(String rawLabel, float widthToDraw) {
            // Labels of one character or none are returned unchanged.
            int subLen = rawLabel.length();
            if (subLen > 1) {
                float width;
                do {
                    subLen--;
                    width = mPaintLabel.measureText(rawLabel, 0, subLen);
                } while (!(mSuspensionPointsWidth + width <= widthToDraw) && 1 < subLen);
                return rawLabel.substring(0, subLen) + SUSPENSION_POINTS;
            }
            return rawLabel;
        }
    }

    /**
     * Listener for the first half of the popup hint flip. When it ends, the
     * popup hint is prepared with the long press key and flipped back.
     */
    private final class FlipBottomHalf implements Animation.AnimationListener {

        private final SoftKey mSoftKey;

        private FlipBottomHalf(SoftKey key) {
            mSoftKey = key;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posted so the content swap and the second half start after this end callback
            // returns. Here mSoftKey is the long press key, so the second half shows its hint.
            mPopupHintView.post(new Runnable() {
                public void run() {
                    preparePopupHint(mSoftKey);
                    doFlipPopupHint(mSoftKey, true);
                }
            });
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static final int VERTICAL_CORRECTION = 0;

    public static final int HORIZONTAL_CORRECTION = 0;
    
	// If this field is true, we'll make the popup hint of the key contain its
    // full label (if any).
    public static final boolean FULL_LABEL_IN_POPUP_HINT = true;

    /**
     * Delay, in milliseconds, before the popup hint is shown.
     */
    public static final int POPUP_HINT_DELAY = 0;

    /**
     * Delay, in milliseconds, before the popup hint is hidden.
     */
    public static final int POPUP_HINT_HIDE_DELAY = 200;

    /**
     * Default time, in milliseconds, after which a long press event will be
     * triggered.
     */
    public static final int LONG_PRESS_INTERVAL = 800;

    /**
     * Initial delay, in milliseconds, before repeat event will be triggered.
     */
    public static final int INIT_REPEAT_DELAY = LONG_PRESS_INTERVAL;

    /**
     * Repeat interval, in milliseconds, after which KeyHold event will be
     * triggered.
     */
    public static final int REPEAT_INTERVAL = 200;

    private static final int MSG_SHOW_POPUP_HINT = 1;
    private static final int MSG_REPEAT = 2;
    private static final int MSG_FLIP_POPUP_HINT = 3;
    private static final int MSG_HIDE_POPUP_HINT = 4;

    private Resource mResource;

    Context mContext;
    ResourceManager mResourceManager;
    private SoundManager mSoundManager;
    private Vibrator mVibrator;

    /**
     * Vertical gap, in pixels, between a key and its popup hint.
     */
    private int mPopupHintMargin;

    Drawable mBackground;
    private SoftKey[] mSoftKeys;
    private EventListener mListener;

    private int mDesiredHeight;
    int mScreenWidth;
    int mScreenHeight;

    private Rect mDirtyRect = new Rect();
    private Bitmap mBuffer;
    private Canvas mCanvas;

    private PopupHintView mPopupHintView;
    PopupWindow mPopupHint;

    private SoftKey mCurrentKey;
    private long mKeyDownTime;

    /**
     * Where vibration pattern defines the on/off time (in ms) of the vibration
     * cycles where the first value is the 'off' time and second value is the
     * 'on' time.
     */
    protected long[] mVibratePattern = {1, 20};

    /**
     * Dispatcher that is responsible for time tick events. It will send out
     * MSG_SHOW_POPUP_HINT, MSG_FLIP_POPUP_HINT, MSG_HIDE_POPUP_HINT and
     * MSG_REPEAT (at regular intervals, repeat interval is
     * REPEAT_INTERVAL).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_POPUP_HINT:
                    // arg1 is an index into the current mSoftKeys array.
                    SoftKey key = mSoftKeys[msg.arg1];
                    doShowPopupHint(key);
                    break;

                case MSG_REPEAT:
                    key = mSoftKeys[msg.arg1];
                    fireEvent(key, false);
                    // The message re-posts itself every REPEAT_INTERVAL until ACTION_UP removes
                    // MSG_REPEAT. Example: held 1400 ms gives repeats at 800, 1000, 1200 and 1400
                    // ms, plus the onKey fired on release.
                    sendMessageDelayed(mHandler.obtainMessage(MSG_REPEAT, msg.arg1, 0),
                            REPEAT_INTERVAL);
                    break;

                case MSG_FLIP_POPUP_HINT:
                    key = mSoftKeys[msg.arg1];
                    doFlipPopupHint(key, false);
                    break;

                case MSG_HIDE_POPUP_HINT:
                    doHidePopupHint();
                    break;

                default:
            }
        }
    };

    public SoftKeyboardView(Context context) {
        super(context);

        mContext = context;
        mResourceManager = ResourceManager.getInstance(context);
        // onMeasure ignores its specs, so measure(0, 0) just reapplies the new screen width and
        // desired height.
        mResourceManager.addOnResourceChangedListener(new ResourceManager.OnResourceChangedListener() {
            public void onResourceChanged(Resource newResource) {
                initFromResources(newResource);
                measure(0, 0);
            }
        });
        initFromResources(mResourceManager.getCurrentResource());

        mSoundManager = SoundManager.getInstance(context);
        mVibrator = (Vibrator) (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        measure(0, 0);
    }

    private void initFromResources(Resource resource) {
        mResource = resource;

        // Keyboard background image
        mBackground = mResource.getImage(0);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        mScreenWidth = d.getWidth();
        mScreenHeight = d.getHeight();

        // Popup hint margin and keyboard height, relative to screen height
        mPopupHintMargin = (int) (mScreenHeight * mResource
                .getFloat(1));
        // Height is a fraction of the screen height. Example: screen 800, fraction 0.4 gives 320.
        mDesiredHeight = (int) (mScreenHeight * mResource.getFloat(0));
    }

    /**
     * Creates the popup hint window and its view.
     */
    public void init() {
        // Must run before a key with a long press hint is touched, because doFlipPopupHint uses
        // mPopupHintView without a null check.
        mPopupHint = new PopupWindow(mContext);
        mPopupHintView = new PopupHintView(mContext, FULL_LABEL_IN_POPUP_HINT);
        mPopupHintView.setClickable(false);
        // Touches pass through the hint to the keyboard below.
        mPopupHint.setTouchable(false);
        // Transparent, so only PopupHintView's own background shows.
        mPopupHint.setBackgroundDrawable(new ColorDrawable(0));
        mPopupHint.setContentView(mPopupHintView);
    }

    /**
     * Hides the popup hint and releases its window.
     */
    public void release() {
        doHidePopupHint();
        // After release every show, hide and update call on the window is a no-op until init runs
        // again.
        mPopupHint = null;
    }

    public SoftKey[] getSoftKeys() {
        return mSoftKeys;
    }

    public void setSoftKeys(SoftKey[] softKeys) {
        mSoftKeys = softKeys;
        // Redraws the whole view, because the clip then exceeds mDirtyRect and the fast path in
        // drawBuffer is skipped.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the screen width and mDesiredHeight, whatever the specs say.
        setMeasuredDimension(mScreenWidth, mDesiredHeight);
    }

    /**
     * Draw pending dirty region to bitmap buffer.
     * 
     * @param invalidateRect Invalidate dirty region by this area.
     */
    private void drawBuffer(Rect invalidateRect) {
        boolean needUpdateAll = false;
        if (null == mBuffer || mBuffer.getWidth() != getWidth()
                || mBuffer.getHeight() != getHeight()) {
            // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out gets a 1x1
            // buffer. It is recreated once the real size differs.
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBuffer);
            needUpdateAll = true;
        }
        Canvas canvas = mCanvas;

        // If the dirty region covers only the current key, redraw just that
        // key; otherwise redraw the background and all the soft keys.
        if (!needUpdateAll && !mDirtyRect.isEmpty()
                && mDirtyRect.contains(invalidateRect)) {
            invalidateRect = new Rect();
            Rect keyRect = mDirtyRect;
            if (null != mCurrentKey) {
                Rect r = computeSoftKeyRect(mCurrentKey.rect);
                // The 1-pixel slack absorbs rounding in computeSoftKeyRect. Only a dirty region
                // that lies inside the pressed key takes this fast path. After a release
                // mCurrentKey is null, so the whole buffer is redrawn.
                if (r.left - 1 <= keyRect.left && r.top - 1 <= keyRect.top
                        && r.right + 1 >= keyRect.right
                        && r.bottom + 1 >= keyRect.bottom) {
                    drawSoftKey(canvas, mCurrentKey);
                    mDirtyRect.setEmpty();
                    return;
                }
            }
        }

        mBackground.setBounds(0, 0, getWidth(), getHeight());
        mBackground.draw(canvas);
        if (null != mSoftKeys) {
            for (int i = 0; i < mSoftKeys.length; i++) {
                SoftKey key = mSoftKeys[i];
                drawSoftKey(canvas, key);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect r = canvas.getClipBounds();
        drawBuffer(r);
        // The buffer covers the whole view and is always copied at the origin.
        canvas.drawBitmap(mBuffer, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return onSingleTouchEvent(me);
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    /**
     * Converts a rect given in relative values of this view to a Rect in
     * pixels.
     * 
     * @param rect means SoftKey.Rect or Resource Id of Rect.
     * @return Relative values of input rect converted to absolute values.
     */
    private final Rect computeSoftKeyRect(Object rect) {
        SoftKey.Rect resRect = getSoftKeyRect(rect);
        Rect r = new Rect();
        // Key rects are fractions of the view size, truncated to pixels. Example: width 480, left
        // 0.25 gives 120.
        r.left = (int) (getWidth() * resRect.left);
        r.top = (int) (getHeight() * resRect.top);
        r.right = (int) (getWidth() * resRect.right);
        r.bottom = (int) (getHeight() * resRect.bottom);
        return r;
    }

    private final SoftKey.Rect getSoftKeyRect(Object rect) {
        // Returns null when rect is neither a SoftKey.Rect nor an Integer resource id.
        SoftKey.Rect resRect = null;
        if (rect instanceof SoftKey.Rect) {
            resRect = (SoftKey.Rect) rect;
        } else if (rect instanceof Integer) {
            int resId = ((Integer) rect).intValue();
            resRect = mResource.getRect(resId);
        }
        return resRect;
    }

    private final String getSoftKeyLabel(Object label) {
        // Returns null for other types, and drawSoftKey then skips the label.
        String s = null;
        if (label instanceof String) {
            s = (String) label;
        } else if (label instanceof Integer) {
            int resId = ((Integer) label).intValue();
            s = mResource.getString(resId);
        }
        return s;
    }

    private void drawSoftKey(Canvas canvas, SoftKey key) {
        Rect r = computeSoftKeyRect(key.rect);
        int background, icon;
        String label;
        int labelStyle;

        // Flag 4: key is highlighted while pressed
        if (key == mCurrentKey && (key.flags & 4) != 0) {
            background = key.highlightBackground;
            icon = key.highlightIcon;
            label = getSoftKeyLabel(key.highlightLabel);
            labelStyle = key.highlightLabelStyle;
        } else {
            background = key.background;
            icon = key.icon;
            label = getSoftKeyLabel(key.label);
            labelStyle = key.labelStyle;
        }

        // Draw key background
        if (background != -1) {
        	Drawable bgKey = mResource.getImage(background);
            bgKey.setBounds(r.left, r.top, r.right, r.bottom);
            bgKey.draw(canvas);
        }

        // Draw key icon
        if (icon != -1) {
        	Drawable iconKey = mResource.getImage(icon);
        	
            int h = iconKey.getIntrinsicHeight();
            int w = iconKey.getIntrinsicWidth();
            // The icon is centered in the key. If it is larger than the key, padding drops to 0
            // and it is scaled to the key rect. Example: key 60 wide, icon 40 gives a 10 px inset
            // on each side.
            int paddingX = (r.right - r.left - w) / 2;
            if (paddingX <= 0)
                paddingX = 0;
            int paddingY = (r.bottom - r.top - h) / 2;
            if (paddingY <= 0)
                paddingY = 0;
            
            // Draw icon image
            
            iconKey.setBounds(r.left + paddingX, r.top + paddingY, r.right
            		- paddingX, r.bottom - paddingY);
            iconKey.draw(canvas);
        }

        // Draw label
        if (!TextUtils.isEmpty(label)) {
            Paint paint = mResource.getPaint(labelStyle);
            float paddingX = (r.right - r.left - paint.measureText(label)) / 2;
            // A label wider than the key starts at its left edge and runs past the right.
            if (!(paddingX > 0))
                paddingX = 0;
            // Text size minus descent stands in for the ascent, and the baseline centers that
            // height. Example: size 20, descent 4, key height 50 gives a baseline 33 px below the
            // top.
            float fontHeight = paint.getTextSize() - paint.descent();
            float paddingY = (r.bottom - r.top - fontHeight) / 2;
            canvas.drawText(label, r.left + paddingX,
                    r.top + paddingY + fontHeight, paint);
        }

        // Draw key footer
        String footer = key.mFooter;
        if (!TextUtils.isEmpty(footer)) {
            Paint paint = mResource.getPaint(16);
            canvas.drawText(footer,
                    r.right - mResource.getFloat(9),
                    r.bottom - mResource.getFloat(10),
                    paint);
        }
    }

    private void showPopupHint(int keyIndex) {
        // Even with zero delay the show goes through the handler, so ACTION_UP can still cancel it
        // with removeMessages.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHOW_POPUP_HINT, keyIndex, 0),
                POPUP_HINT_DELAY);
    }

    private void hidePopupHint() {
        // The delay lets a move to another key cancel the hide. The window is then repositioned
        // with update instead of being dismissed and shown again.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HIDE_POPUP_HINT),
                POPUP_HINT_HIDE_DELAY);
    }

    private int findSoftKey(int x, int y) {
        float px = (float)x / getWidth();
        float py = (float)y / getHeight();
        // Edges are inclusive, so a point on a shared border picks the first key in array order.
        // Disabled keys are never found. mSoftKeys must be set before any touch.
        for (int i = 0; i < mSoftKeys.length; i++) {
            SoftKey key = mSoftKeys[i];
            // Flag 0x10: key is disabled
            if ((key.flags & 0x10) == 0) {
                SoftKey.Rect rect = getSoftKeyRect(key.rect);
                if (rect.left <= px && px <= rect.right
                        && rect.top <= py && py <= rect.bottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean onSingleTouchEvent(MotionEvent me) {
        // The corrections are added to the raw touch position; both are currently 0.
        int touchX = (int) me.getX() + HORIZONTAL_CORRECTION;
        int touchY = (int) me.getY() + VERTICAL_CORRECTION;
        int action = me.getAction();
        long eventTime = me.getEventTime();
        SoftKey previousKey = mCurrentKey;
        int idx = findSoftKey(touchX, touchY);
        // A touch outside every enabled key is handled as a release, so sliding off the keyboard
        // ends the press and fires the previous key.
        if (idx == -1) {
            action = MotionEvent.ACTION_UP;
        } else {
            mCurrentKey = mSoftKeys[idx];
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (Settings.getKeySound()) {
                    mSoundManager.playKeyDown();
                }
                if (Settings.getVibrate()) {
                    mVibrator.vibrate(mVibratePattern, -1);
                }
                // Fall through
            case MotionEvent.ACTION_MOVE:
                if (mCurrentKey != previousKey) {
                    // The hold time restarts when the finger slides onto a different key, so a
                    // long press is timed from entering the key. Moving within the same key
                    // restarts no timers.
                    mKeyDownTime = eventTime;

                    // Invalidate the old key and the new key
                    invalidateKey(previousKey);
                    if ((mCurrentKey.flags & 4) != 0) {
                        invalidateKey(mCurrentKey);
                    }
                    if (mCurrentKey.popupRect != null) {
                        // If you move rapidly to another key, we need to
                        // abort the previous action.
                        mHandler.removeMessages(MSG_HIDE_POPUP_HINT);
                        showPopupHint(idx);
                    }
                    
                    // Flag 2: key has a long press hint
                    if ((mCurrentKey.flags & 2) != 0) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FLIP_POPUP_HINT,
                                idx, 0), LONG_PRESS_INTERVAL);
                    }
                }

                // Flag 8: key repeats while held
                if (mCurrentKey != previousKey && (mCurrentKey.flags & 8) != 0) {
                    mHandler.removeMessages(MSG_REPEAT);
                    // The first repeat arrives LONG_PRESS_INTERVAL after this event.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REPEAT, idx, 0),
                            LONG_PRESS_INTERVAL);
                }
                break;

            case MotionEvent.ACTION_UP:
                mCurrentKey = null;
                // Pending repeat, show and flip messages are dropped before the release fires, so
                // no repeat follows the final onKey.
                mHandler.removeMessages(MSG_REPEAT);
                mHandler.removeMessages(MSG_SHOW_POPUP_HINT);
                mHandler.removeMessages(MSG_FLIP_POPUP_HINT);
                hidePopupHint();

                if (previousKey != null) {
                    invalidateKey(previousKey);
                    boolean longPressed = false;
                    // A release counts as a long press only if the key was held at least
                    // LONG_PRESS_INTERVAL (800 ms) and has flag 2. Example: 900 ms on a key
                    // without flag 2 still calls onKey.
                    if (eventTime - mKeyDownTime >= LONG_PRESS_INTERVAL) {
                        longPressed = true;
                        longPressed &= (previousKey.flags & 2) != 0;
                    }
                    fireEvent(previousKey, longPressed);
                }
                break;
        }

        // Every touch is consumed.
        return true;
    }

    private void fireEvent(SoftKey key, boolean longPressed) {
        if (key != null && mListener != null) {
            if (longPressed) {
                // Keys with flag 2 must have a longPressKey.
                mListener.onLongPress(key.longPressKey.code, key.longPressKey.data);
            } else {
                mListener.onKey(key.code, key.data);
            }
        }
    }

    private void invalidateKey(SoftKey key) {
        if (key != null) {
            Rect r = computeSoftKeyRect(key.rect);
            // Union lets several keys go dirty before the next draw. Two keys far apart give a
            // region no single key contains, forcing a full redraw.
            mDirtyRect.union(r);
            invalidate(mDirtyRect);
        }
    }

    private void doFlipPopupHint(SoftKey key, boolean isBottomHalf) {
        // A flip is two 50 ms halves: 0 to 90 degrees on the current hint, then -90 to 0 after
        // FlipBottomHalf swaps in the long press key. That makes 100 ms in all.
        float centerX = mPopupHintView.getWidth() / 2.0f;
        float centerY = mPopupHintView.getHeight() / 2.0f;
        Rotate3dAnimation rotation;
        if (!isBottomHalf) {
            // Rotate from 0 to 90
            rotation = new Rotate3dAnimation(
                    0, 90, centerX, centerY, 0.f, true);
            // Needs key.longPressKey to be non-null, as in fireEvent for long presses.
            rotation.setAnimationListener(new FlipBottomHalf(key.longPressKey));
        } else {
            // Rotate from -90 to 0
            rotation = new Rotate3dAnimation(
                    -90, 0, centerX, centerY, 0.f, true);
        }
        rotation.setDuration(50);
        mPopupHintView.startAnimation(rotation);
    }

    private void preparePopupHint(SoftKey key) {
        if (key.popupIcon != -1) {
        	Drawable icon = mResource.getImage(key.popupIcon);
            mPopupHintView.setIcon(icon);
        } else {
            mPopupHintView.setIcon(null);
        }

        String label = getSoftKeyLabel(key.popupLabel);
        if (!TextUtils.isEmpty(label)) {
            mPopupHintView.setTextConfig(label,
                    mResource.getPaint(key.popupLabelStyle));
        } else {
            mPopupHintView.setTextConfig(null, null);
        }

        // The background must be set here so its padding is known before the popup is measured and
        // drawn.
        mPopupHintView.setBackgroundDrawable(
                mResource.getImage(key.popupBackground));
        mPopupHintView.invalidate();
    }

    private void doShowPopupHint(SoftKey key) {
        if (null != mPopupHint) {
            preparePopupHint(key);

            Rect r = computeSoftKeyRect(key.rect);
            Rect pr = computeSoftKeyRect(key.popupRect);
            int popupWidth = pr.right - pr.left;
            int popupHeight = pr.bottom - pr.top;

            mPopupHint.setWidth(popupWidth);
            mPopupHint.setHeight(popupHeight);

            // Centers a wider popup over the key. Example: popup 80, key 60 gives deltaX 10, so
            // the popup starts 10 px left of the key. A narrower popup is left-aligned with the
            // key.
            int deltaX = (popupWidth - r.right + r.left) / 2;
            if (deltaX < 0) deltaX = 0;
            // Flag 1: show the popup hint over the key itself
            if ((key.flags & 1) != 0) {
                invokePopupHint(r.left, r.top, popupWidth, popupHeight);
            } else {
                // Above the key by its own height plus the margin. The top is relative to this
                // view and may be negative.
                invokePopupHint(r.left - deltaX, r.top - popupHeight
                        - mPopupHintMargin, popupWidth, popupHeight);
            }
        }
    }

    private void doHidePopupHint() {
        if (null != mPopupHint) {
            mPopupHint.dismiss();
        }
    }

    void invokePopupHint(int left, int top, int width, int height) {
        if (null == mPopupHint) return;

        int[] parentLoc = new int[2];
        // Popup positions are relative to this view, so they are offset by the view's location in
        // its window.
        getLocationInWindow(parentLoc);
        if (!mPopupHint.isShowing()) {
            mPopupHint.showAtLocation(this, Gravity.NO_GRAVITY, parentLoc[0]
                    + left, parentLoc[1] + top);
        } else {
            mPopupHint.update(parentLoc[0] + left, parentLoc[1] + top, width,
                    height);
        }
    }
}

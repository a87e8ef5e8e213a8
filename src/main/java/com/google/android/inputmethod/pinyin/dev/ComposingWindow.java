/*
 * Shows the composing string in a popup window placed just above a parent view. show hands the
 * text to a private ComposingView, which measures and draws it. The popup is then sized to that
 * view's measured size and either moved, if it is showing, or shown at the parent's position.
 * ComposingView draws text carrying the ComposingText span markers as candidate, spelling and
 * unknown parts from left to right, each with its own paint; plain text uses the candidate paint
 * alone. Its image, paints and height come from the current Resource and are reloaded when the
 * ResourceManager reports a change.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Floating composing view for PopupWindow
 */
public class ComposingWindow {
    private PopupWindow mWindow;
    private ComposingView mComposingView;
    private View mParent;

    public ComposingWindow(View parent, Context context) {
        mParent = parent;
        mWindow = new PopupWindow(context);
        mComposingView = new ComposingView(context);
        mComposingView.setClickable(false);
        mWindow.setContentView(mComposingView);
        // No popup background; the content view draws its own background image.
        mWindow.setBackgroundDrawable(null/* empty drawable */);
        mWindow.setFocusable(false);
        mComposingView.setFocusable(false);
    }

    public void show(CharSequence text) {
        // setText measures at once, so the sizes read next match the new text.
        mComposingView.setText(text);

        int w = mComposingView.getMeasuredWidth();
        int h = mComposingView.getMeasuredHeight();
        mWindow.setWidth(w);
        mWindow.setHeight(h);

        int[] xy = new int[2];
        // Position is in the parent's window coordinates; subtracting h puts the popup's bottom
        // edge on the parent's top edge, so a parent at y 400 with a 50-pixel popup gives y 350.
        mParent.getLocationInWindow(xy);

        if (mWindow.isShowing()) {
            mWindow.update(xy[0] + 0, xy[1] - h * 1, w, h);
        }
        else {
            mWindow.showAtLocation(mParent, 0, xy[0] + 0, xy[1] - h * 1);
        }
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public boolean isShown() {
        return mWindow != null && mWindow.isShowing();
    }

    private static class ComposingView extends View {
        private Paint mPaintCandidate;
        private Paint mPaintSpelling;
        private Paint mPaintForUnknown;
        private CharSequence mText;
        private ResourceManager mResourceManager;
        private Context mContext;
        private Drawable mBackground;
        private Rect mPaddingRect = new Rect();
        int mDesiredHeight;
        int mScreenHeight;

        public ComposingView(Context context) {
            super(context);
            mContext = context;
            mResourceManager = ResourceManager.getInstance(context);
            mResourceManager.addOnResourceChangedListener(
                new ResourceManager.OnResourceChangedListener() {
                    public void onResourceChanged(Resource resource) {
                        initFromResources(resource);
                    }
                });

            initFromResources(mResourceManager.getCurrentResource());
        }

        /**
         * Runs at construction and on each resource change. Height is a fraction of the default
         * display height, and the background padding is cached because both measuring and drawing
         * offset the text by it.
         */
        private void initFromResources(Resource resource) {
            mBackground = resource.getImage(30);
           
            mPaintCandidate = resource.getPaint(0);
            mPaintSpelling = resource.getPaint(11);
            mPaintForUnknown = resource.getPaint(2);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            mScreenHeight = display.getHeight();
            mDesiredHeight = (int) (mScreenHeight * resource
                    .getFloat(6));
           
            mBackground.getPadding(mPaddingRect);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the sum of each span's text measured in its own paint, plus the
            // background's left and right padding; a span missing from the text has start -1 and
            // is skipped. Height does not depend on the text.
            float width = 0;
            if (mText instanceof Spannable) {
                Spannable spannable = (Spannable) mText;

                int start = spannable.getSpanStart(ComposingText.TYPE_CANDIDATES);
                int end = spannable.getSpanEnd(ComposingText.TYPE_CANDIDATES);
                if (start >= 0 && end > start)
                    width += mPaintCandidate.measureText(mText.subSequence(start, end).toString());

                start = spannable.getSpanStart(ComposingText.TYPE_SPELLING);
                end = spannable.getSpanEnd(ComposingText.TYPE_SPELLING);
                if (start >= 0 && end > start)
                    width += mPaintSpelling.measureText(mText.subSequence(start, end).toString());

                start = spannable.getSpanStart(ComposingText.TYPE_UNKNOWN);
                end = spannable.getSpanEnd(ComposingText.TYPE_UNKNOWN);
                if (start >= 0 && end > start)
                    width += mPaintForUnknown.measureText(mText.subSequence(start, end).toString());
            }
            else
                width = mPaintCandidate.measureText(mText.toString());

            setMeasuredDimension((int) (width + (mPaddingRect.left + mPaddingRect.right)),
                    mDesiredHeight );
        }

        public void setText(CharSequence text) {
            mText = text;
            // onMeasure is called directly instead of waiting for a layout pass, so the measured
            // size is current when setText returns.
            onMeasure(0, 0);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            int height = getMeasuredHeight();
            mBackground.setBounds(0, 0, getMeasuredWidth(), height);
            mBackground.draw(canvas);
            
            if (mText instanceof Spannable) {
                Spannable spannable = (Spannable) mText;
                // Font height is text size minus descent, and the text is centred vertically:
                // height 60, size 30 and descent 6 give font height 24, padding 18 and a baseline
                // at 42 plus the top padding.
                float fontHeight = mPaintCandidate.getTextSize() - mPaintCandidate.descent();
                float paddingY = (height - fontHeight) / 2;
                String candidatePart = "";
                String spellingPart = "";
                int start = spannable.getSpanStart(ComposingText.TYPE_CANDIDATES);
                int end = spannable.getSpanEnd(ComposingText.TYPE_CANDIDATES);
                if (start >= 0 && end > start) {
                    candidatePart = mText.subSequence(start, end).toString();
                    canvas.drawText(candidatePart, mPaddingRect.left,
                            mPaddingRect.top + paddingY + fontHeight, mPaintCandidate);
                }

                start = spannable.getSpanStart(ComposingText.TYPE_SPELLING);
                end = spannable.getSpanEnd(ComposingText.TYPE_SPELLING);
                if (start >= 0 && end > start) {
                    spellingPart = mText.subSequence(start, end).toString();
                    // Each part starts where the earlier parts end, measured with the paints that
                    // drew them.
                    canvas.drawText(spellingPart, mPaddingRect.left
                            + mPaintCandidate.measureText(candidatePart), mPaddingRect.top + paddingY
                            + fontHeight, mPaintSpelling);
                }

                start = spannable.getSpanStart(ComposingText.TYPE_UNKNOWN);
                end = spannable.getSpanEnd(ComposingText.TYPE_UNKNOWN);
                if (start >= 0 && end > start) {
                    String unknownPart = mText.subSequence(start, end).toString();
                    // The unknown part is centred with its own paint's metrics, which matters when
                    // its text size differs.
                    float unknownFontHeight = mPaintForUnknown.getTextSize() - mPaintForUnknown.descent();
                    float unknownPaddingY = (height - unknownFontHeight) / 2;
                    canvas.drawText(unknownPart, mPaddingRect.left
                            + mPaintCandidate.measureText(candidatePart)
                            + mPaintSpelling.measureText(spellingPart), mPaddingRect.top + unknownPaddingY
                            + unknownFontHeight, mPaintForUnknown);
                }
            }
            else {
                float fontHeight = mPaintCandidate.getTextSize() - mPaintCandidate.descent();
                float paddingY = (height - fontHeight) / 2;
                canvas.drawText(mText.toString(), mPaddingRect.left,
                        mPaddingRect.top + paddingY + fontHeight, mPaintCandidate);
            }
        }
    }
}

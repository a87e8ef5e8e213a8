/*
 * A FrameLayout that shows one child at a time. setChildView adds the chosen view, or brings it
 * forward if it is already held, and sets every other child GONE. If children existed before the
 * call, it then posts removeChildRunnable to the view's message queue. childView tracks the shown
 * view, and removeAllViews clears it.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.HideOldChildRunnable;

public class SingleViewHolder extends FrameLayout {
    private View childView;
    private Runnable removeChildRunnable;

    public static View getChildView(SingleViewHolder holder) {
        return holder.childView;
    }

    public SingleViewHolder(Context context) {
        super(context);
        removeChildRunnable = new HideOldChildRunnable(this);
    }

    public SingleViewHolder(Context context, AttributeSet attributes) {
        super(context, attributes);
        removeChildRunnable = new HideOldChildRunnable(this);
    }

    public SingleViewHolder(Context context, AttributeSet attributes, int style) {
        super(context, attributes, style);
        removeChildRunnable = new HideOldChildRunnable(this);
    }

    public void setChildView(View newChildView) {
        // This is counted before the new view is added, so the first view put into an empty holder
        // posts nothing.
        boolean hasPreviousChild = getChildCount() > 0;
        // 取消尚未执行的清理任务
        removeCallbacks(removeChildRunnable);
        childView = newChildView;
        if (childView != null) {
            // A view already held here is reordered and made visible again, because an earlier
            // switch may have set it GONE.
            if (childView.getParent() == this) {
                bringChildToFront(childView);
                childView.setVisibility(View.VISIBLE);
            } else {
                addView(childView);
            }
        }
        // 隐藏掉其他 view，实现切换
        int childCount = getChildCount();
        // With a null newChildView, every child ends up GONE.
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child != null && child != childView) {
                child.setVisibility(View.GONE);
            }
        }
        // 之前已有 child 时，延迟执行清理
        if (hasPreviousChild) {
            post(removeChildRunnable);
        }
    }

    public boolean hasChildView() {
        return childView != null;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        childView = null;
    }
}

/*
 * Popup that hands layout, hit-testing and key selection for its popup keys to a
 * RectangularPopupController created with it. init clears earlier state with release() before
 * setting up the controller. Later touch points go to the controller to pick a key.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.Action;
import unnamed.AnimatedPopupLayout;
import unnamed.RectangularPopupController;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

public class RectangularPopupView extends AnimatedPopupLayout
{
    public final RectangularPopupController popupHelper;

    public RectangularPopupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RectangularPopupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        popupHelper = new RectangularPopupController(context, attrs);
    }

    @Override
    public KeyData init(SoftKeyboardView softKeyboardView, View keyView, float borderRatio,
            float widthToHeightRatio, Action popupKeys, int[] selectKeys,
            boolean lockWidthAndHeight)
    {
        release();
        KeyData result;
        // Invalid popup keys leave the controller untouched and give no initial key.
        if (!popupKeys.isValid())
        {
            result = null;
        }
        else
        {
            popupHelper.initPopup(this, softKeyboardView, keyView, borderRatio, widthToHeightRatio,
                    popupKeys, selectKeys);
            result = popupHelper.getInitialKeyData();
        }
        return result;
    }

    @Override
    public KeyData handle(float hitX, float hitY, boolean isEnd)
    {
        // isEnd is ignored, so the controller's hit result is returned whether or not the gesture
        // has ended.
        return popupHelper.selectAt(hitX, hitY);
    }

    @Override
    public void reset()
    {
        popupHelper.reset();
    }

    @Override
    public boolean acceptMotionEvent()
    {
        return true;
    }

    @Override
    public boolean cancelable()
    {
        // Whether the popup may be cancelled is decided entirely by the controller's state.
        return popupHelper.isCancelable();
    }

    @Override
    public void setSubViewsOnClickListener(OnClickListener listener)
    {
        popupHelper.setSubViewsOnClickListener(listener);
    }
}

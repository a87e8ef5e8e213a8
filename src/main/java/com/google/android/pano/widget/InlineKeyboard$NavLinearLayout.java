/*
 * Shows a row of keys inflated from a layout resource and slides a hint view under whichever key
 * gains focus. Buttons are added, fetched and cleared through an inner container.
 * requestChildFocus places the hint: it snaps into place the first time, then animates later
 * moves. handleNavEvent turns directional nav events into focus jumps across the container's
 * children, which in turn reach requestChildFocus and move the hint.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import unnamed.DimenIds;
import unnamed.DirectionalKeyEvent;
import unnamed.LayoutIds;
import unnamed.NavEvent;
import unnamed.NavEventHandler;
import unnamed.ResIds;

/**
 * Special ViewGroup that contains a row of keys. It handles cursor animation
 * in order to indicate what key the navbar cursor is hovering on.
 */
public class InlineKeyboard$NavLinearLayout extends RelativeLayout implements NavEventHandler {
    private ViewGroup buttonContainer;

    private View hintView;
    /**
     * Hint width in pixels, used to center the hint under a key and to keep it inside the
     * container.
     */
    private int arrowOffset;

    public InlineKeyboard$NavLinearLayout(Context context) {
        this(context, null);
    }

    public InlineKeyboard$NavLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InlineKeyboard$NavLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(LayoutIds.navRow, this, true);
        buttonContainer = (ViewGroup) findViewById(ResIds.buttonContainer);

        hintView = findViewById(ResIds.hint);
        // Hidden at start so the first focus change snaps the hint into place rather than
        // animating it in.
        hintView.setVisibility(View.GONE);
        arrowOffset = context.getResources().getDimensionPixelOffset(
                DimenIds.hintWidth);
    }

    public void clearButtons() {
        buttonContainer.removeAllViews();
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    public void addButton(View newButton) {
        buttonContainer.addView(newButton);
    }

    public View getButton(int whichButton) {
        return buttonContainer.getChildAt(whichButton);
    }

    public ViewGroup getButtonContainer() {
        return buttonContainer;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // Move the hint as focus moves from one key to the next
        buttonContainer.bringToFront();
        // Centers the hint under the focused key, e.g. key x=100, width 80, offset 20 gives 100 +
        // 30 = 130; the result is then clamped to 0 through container width minus offset.
        int arrowLeft = (int) focused.getX() + (focused.getWidth() - arrowOffset) / 2;
        if (arrowLeft < 0) {
            arrowLeft = 0;
        } else if (arrowLeft > (buttonContainer.getWidth() - arrowOffset)) {
            arrowLeft = buttonContainer.getWidth() - arrowOffset;
        }

        invalidate();

        // Only the first placement snaps; later moves animate over 250 ms with deceleration.
        if (hintView.getVisibility() == GONE) {
            hintView.setX(arrowLeft);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.animate()
                    .x(arrowLeft)
                    .setDuration(250)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();
        }
    }

    @Override
    public boolean handleNavEvent(NavEvent event) {
        boolean handled = false;

        // events of type 3 are DirectionalKeyEvents
        if (event.type == 3) {
            DirectionalKeyEvent kne = (DirectionalKeyEvent) event;
            
            // The repeat count is capped at 5, so one event moves at most 12 children.
            int requestedSkips = kne.count <= 5 ? kne.count : 5;
            int requestedDirection = kne.keyCode;

            int focusedIndex = buttonContainer.indexOfChild( buttonContainer.getFocusedChild() );
            int max = buttonContainer.getChildCount();
            
            // Any direction other than FOCUS_LEFT moves right; e.g. focus at index 4, count 1,
            // left gives -2 * 2 = -4, destination 0.
            int skips = (requestedDirection == View.FOCUS_LEFT ? -2 : 2) * (requestedSkips + 1);
            int destination = focusedIndex + skips;
            
            // With an empty container the destination stays -1, getChildAt returns null and the
            // event is reported unhandled.
            if (destination > max - 1) {
                destination = max - 1;
            } else if (destination < 0) {
                destination = 0;
            }
            
            View newFocus = buttonContainer.getChildAt(destination);
            if (newFocus != null) {
                handled = true;
                // Focus moving to the new key calls requestChildFocus, which moves the hint.
                newFocus.requestFocus();
            }
        }

        return handled;
    }
}

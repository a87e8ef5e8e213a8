package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.Pageable;

import unnamed.GestureType;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/**
 * A base class for page-able keyboards.
 */
public abstract class PageableKeyboard extends Keyboard
{

    @Override
    public boolean consumeEvent(PooledKeyEvent event)
    {
        // UP events go straight to the base keyboard.
        if (event.action == GestureType.UP)
        {
            return super.consumeEvent(event);
        }

        KeyData keyData = event.getKey();
        // Events without key data are reported unconsumed and never reach the base keyboard.
        if (keyData == null)
        {
            return false;
        }
        boolean consumed;
        switch (keyData.keyCode)
        {
            case KeyEvent.KEYCODE_PAGE_UP:
            {
                consumed = pageUp();
                break;
            }
            case KeyEvent.KEYCODE_PAGE_DOWN:
            {
                consumed = pageDown();
                break;
            }
            default:
            {
                consumed = false;
            }
        }
        // A page key whose turn was refused, and every other key code, falls through to the base
        // keyboard.
        if (consumed)
        {
            return true;
        }
        return super.consumeEvent(event);
    }

    /**
     * Updates the page states according to the given pageable view: one state
     * follows whether it is the first page, the other whether it is the last
     * page.
     */
    protected final void updatePageStates(Pageable pageable)
    {
        // Both flags are set or cleared on every call, so they always match the pageable's current
        // position.
        changeState(8192L, pageable.isFirstPage());
        changeState(16384L, pageable.isLastPage());
    }

    /**
     * Turns to the previous page.
     * 
     * @return true if the page up action is consumed, false otherwise
     */
    protected abstract boolean pageUp();

    /**
     * Turns to the next page.
     * 
     * @return true if the page down action is consumed, false otherwise
     */
    protected abstract boolean pageDown();
}

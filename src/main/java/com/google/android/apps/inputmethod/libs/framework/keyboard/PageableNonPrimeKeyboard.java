/*
 * Keyboard whose body section shows a pageable list of soft keys with a slider page indicator.
 * When the body view is created, it finds both widgets and sets itself as the list's delegate.
 * PAGE_UP and PAGE_DOWN keys are then forwarded to that list. The list reports page count,
 * scrolling and page changes back through the delegate methods. These move the indicator, announce
 * the new page when accessibility is on and update the first-page and last-page states. pageCount
 * and lastPageDescription carry state between these callbacks and the spoken descriptions.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.Pageable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.SliderPagingIndicatorView;
import com.google.android.apps.inputmethod.wear.R;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.ActionCodes;
import unnamed.KeyboardStateUtils;
import unnamed.Layout2;
import android.view.KeyEvent;

public class PageableNonPrimeKeyboard extends PageableKeyboard
        implements PageableSoftKeyListHolder.Delegate
{
    /**
     * Latest count from onPageCountChanged; getPageDescription gives text only when this is above
     * one.
     */
    public int pageCount;
    public PageableSoftKeyListHolder pageableView;
    public SliderPagingIndicatorView pageIndicator;
    /**
     * Last page text spoken or shown, compared in onCurrentPageChanged to suppress repeated
     * announcements.
     */
    public String lastPageDescription;

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView,
            Layout2 layout)
    {
        super.onKeyboardViewCreated(softKeyboardView, layout);
        // Only the body section holds the pageable list and indicator; other sections leave these
        // fields untouched.
        if (layout.type == Layout2.SectionType.BODY)
        {
            pageableView = (PageableSoftKeyListHolder) softKeyboardView
                    .findViewById(R.id.pageable_view);
            pageIndicator = (SliderPagingIndicatorView) softKeyboardView
                    .findViewById(R.id.page_indicator);
            // Without the list no delegate is registered, and pageUp and pageDown return false.
            if (pageableView != null)
            {
                pageableView.setDelegate(this);
            }
        }
    }

    @Override
    public void onKeyboardViewDiscarded(Layout2 layout)
    {
        super.onKeyboardViewDiscarded(layout);
        if (layout.type == Layout2.SectionType.BODY)
        {
            // With this null, pageUp and pageDown return false, so page keys fall through to the
            // base keyboard's handling.
            pageableView = null;
        }
    }

    @Override
    protected final boolean pageUp()
    {
        if (pageableView != null)
        {
            pageableView.pageUp();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected final boolean pageDown()
    {
        if (pageableView != null)
        {
            pageableView.pageDown();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean returnToPrime(KeyData keyData)
    {
        // Null key data never returns to prime; ENTER always does; SHORT_TEXT does only while
        // shift is not locked, so a locked shift keeps this keyboard up for repeated short text.
        return keyData != null
                && ((!KeyboardStateUtils.isShiftLocked(this)
                && keyData.keyCode == ActionCodes.SHORT_TEXT)
                        || keyData.keyCode == KeyEvent.KEYCODE_ENTER);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.google.android.apps.inputmethod.libs.framework.keyboard.widget.
     * PageableSoftKeyListHolder.Delegate#onCurrentPageChanged(com
     * .google.android.apps.inputmethod.libs.framework.keyboard.widget.
     * Pageable, int)
     */
    @Override
    public void onCurrentPageChanged(Pageable pageable, int currentPage)
    {
        if (pageIndicator != null)
        {
            // An offset of 0 snaps the indicator onto the settled page after any partial scroll.
            pageIndicator.setScrollPosition(currentPage, 0f);
        }

        if (mAccessibilityUtils != null && mAccessibilityUtils.accessibilityEnabled)
        {
            String pageDescription = getPageDescription(currentPage);
            // Equal text means this page was already announced or included in the showing
            // description, so it is not spoken again.
            if (!pageDescription.equals(lastPageDescription))
            {
                lastPageDescription = pageDescription;
                mAccessibilityUtils.announce(pageDescription, 1, 0);
            }
        }
        // Runs whether or not accessibility is on, so first-page and last-page states follow every
        // page change.
        updatePageStates(pageable);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.google.android.apps.inputmethod.libs.framework.keyboard.widget.
     * PageableSoftKeyListHolder.Delegate#onPageCountChanged(int)
     */
    @Override
    public void onPageCountChanged(int newPageCount)
    {
        // Stored even without an indicator, because page descriptions depend on it.
        pageCount = newPageCount;
        if (pageIndicator != null)
        {
            pageIndicator.setPageCount(newPageCount);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.google.android.apps.inputmethod.libs.framework.keyboard.widget.
     * PageableSoftKeyListHolder.Delegate#onPageScrolling(int, float)
     */
    @Override
    public void onPageScrolling(int currentPage, float positionOffset)
    {
        if (pageIndicator != null)
        {
            // positionOffset is the fraction scrolled toward the next page, so the indicator
            // tracks the swipe continuously.
            pageIndicator.setScrollPosition(currentPage, positionOffset);
        }
    }

    @Override
    public String getContentDescriptionForShowing()
    {
        // Remembering the first page's text keeps a later change to page 0 from announcing it
        // again. The result reads as the base description, a period, then this text.
        lastPageDescription = getPageDescription(0);
        return String.format("%s. %s",
                super.getContentDescriptionForShowing(),
                lastPageDescription);
    }

    private final String getPageDescription(int page)
    {
        // Pages are zero-based but described from one: page 2 of 4 yields turn_page formatted with
        // "3"; a single page gives "".
        if (pageCount > 1)
        {
            String pageDescription = "";
            try
            {
                // Any failure looking up or formatting the string leaves the empty description.
                pageDescription = mContext.getString(R.string.turn_page,
                        Integer.toString(page + 1));
            }
            catch (Exception e)
            {
                // falls back to an empty description
            }
            return pageDescription;
        }
        return "";
    }
}

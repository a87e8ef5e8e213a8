/*
 * Feeds the tutorial's pages to the pager from the activity's pageLayouts. As each page becomes
 * primary, it updates the page indicator and swaps which navigation buttons are shown. Each page
 * object is the inflated view itself, so destroyPage and isViewFromPage work on view identity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageIndicatorView;

public final class FirstRunPagerAdapter extends BidiViewPager.PageAdapter {
    public final FirstRunActivity firstRun;

    protected FirstRunPagerAdapter(FirstRunActivity activity) {
        this.firstRun = activity;
    }

    @Override
    public final int getPageCount() {
        return this.firstRun.pageLayouts.length;
    }

    @Override
    public final Object instantiatePage(ViewGroup viewGroup, int index) {
        View view = null;
        // The position is mapped through toLogicalPosition before indexing. A 0 entry inflates
        // nothing and gives a null page object.
        int i = this.firstRun.pageLayouts[toLogicalPosition(index)];
        if (i != 0) {
            view = View.inflate(this.firstRun, i, null);
            viewGroup.addView(view, 0);
        }
        return view;
    }

    @Override
    public final void destroyPage(ViewGroup viewGroup, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public final boolean isViewFromPage(View view, Object object) {
        return view == object;
    }

    @Override
    public final void setPrimaryPage(int position, Object object) {
        boolean isLastPage = true;
        // Example with three pages: logical 0 or 1 shows next and skip, and logical 2 shows
        // welcome only.
        int page = toLogicalPosition(position);
        // With one page, onCreate hid the indicator, so it is left untouched. The range check
        // guards against positions beyond totalPages.
        if (this.firstRun.pageIndicator != null && this.firstRun.pageLayouts.length > 1) {
            PageIndicatorView pageIndicatorView = this.firstRun.pageIndicator;
            if (page >= 0 && page < pageIndicatorView.totalPages) {
                pageIndicatorView.currentPage = page;
                pageIndicatorView.updateSelection();
            }
        }
        // On the last page welcome is visible and next and skip are invisible. Elsewhere the values
        // swap, so the two groups never share one. A single page is always the last.
        if (page != this.firstRun.pageLayouts.length - 1) {
            isLastPage = false;
        }

        FirstRunActivity firstRunActivity = this.firstRun;
        int visibility = (isLastPage ? View.VISIBLE : View.INVISIBLE);
        if (firstRunActivity.welcomeButton != null) {
            firstRunActivity.welcomeButton.setVisibility(visibility);
        }
        firstRunActivity = this.firstRun;
        visibility = isLastPage ? View.INVISIBLE : View.VISIBLE;
        if (firstRunActivity.nextButton != null) {
            firstRunActivity.nextButton.setVisibility(visibility);
        }
        firstRunActivity = this.firstRun;
        visibility = isLastPage ? View.INVISIBLE : View.VISIBLE;
        if (firstRunActivity.skipButton != null) {
            firstRunActivity.skipButton.setVisibility(visibility);
        }
    }
}

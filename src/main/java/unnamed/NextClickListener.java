/*
 * Moves the tutorial forward one page per click and holds at the last page: with four pages,
 * current 1 goes to 2 and current 3 stays 3.
 */
package unnamed;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    public final FirstRunActivity firstRun;

    NextClickListener(FirstRunActivity f) {
        this.firstRun = f;
    }

    @Override
    public final void onClick(View view) {
        int current = firstRun.pager.getCurrentPage();
        int length = firstRun.pageLayouts.length - 1;
        firstRun.pager.scrollToPage(current != length ? current + 1 : length);
    }
}

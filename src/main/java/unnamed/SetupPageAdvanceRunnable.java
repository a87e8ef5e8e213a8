/*
 * Moves the first-run flow past the page it was posted from, showing the next page or finishing
 * the activity after the last one.
 */
package unnamed;

final class SetupPageAdvanceRunnable implements Runnable {
    public final SetupPageView page;

    SetupPageAdvanceRunnable(SetupPageView setupPageView) {
        this.page = setupPageView;
    }

    @Override
    public final void run() {
        FirstRunActivity context = (FirstRunActivity) this.page.getContext();
        int nextIndex = context.indexOfPageLayout(this.page.layoutResId) + 1;
        // With three layouts, leaving index 2 gives 3, which equals the length, so the activity
        // finishes.
        if (nextIndex == context.pageLayouts.length) {
            context.finish();
        } else {
            context.showPage(nextIndex);
        }
    }
}

/*
 * Flags the page to move on once it next reports completion, then runs the page's own button
 * action.
 */
package unnamed;

import android.view.View;

final class SetupButtonClickListener implements View.OnClickListener {
    public final SetupPageView page;

    SetupButtonClickListener(SetupPageView setupPageView) {
        this.page = setupPageView;
    }

    @Override
    public final void onClick(View view) {
        this.page.advanceOnVisible = true;
        this.page.onButtonClicked();
    }
}

/*
 * Base view for one first-run setup step; it must be inflated inside FirstRunActivity, because its
 * context is cast to that type. Subclasses decide whether the step is done and what the button
 * does, and the view swaps the action button for the done button once the step is complete. A
 * click sets advanceOnVisible, and the next updateButtons that finds the step complete posts a
 * move to the next page.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.wear.R;

public abstract class SetupPageView extends LinearLayout {
    public Button button;
    public View doneButton;
    public final int layoutResId;
    /**
     * Cleared by every updateButtons call, so a click only advances the flow if the step is
     * complete at the very next update.
     */
    public boolean advanceOnVisible;

    public SetupPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the layout attribute of that name with no namespace, and 0 when the attribute
        // is absent.
        this.layoutResId = attrs.getAttributeResourceValue(null, "layoutResId", 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            updateButtons();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts with no pending advance; the title below shows the page's 1-based position, so
        // layout index 0 appears as step 1.
        this.advanceOnVisible = false;
        ((TextView) findViewById(R.id.first_run_page_setup_step_title)).setText(getContext().getString(
                R.string.setup_step_page_title, Integer.valueOf(((FirstRunActivity) getContext()).indexOfPageLayout(this.layoutResId) + 1)));
        this.button = (Button) findViewById(R.id.first_run_page_setup_button);
        Button button = this.button;
        if (button != null) {
            button.setOnClickListener(new SetupButtonClickListener(this));
        }
        CharSequence description = getDescription();
        if (description != null) {
            ((TextView) findViewById(R.id.first_run_page_setup_description_label)).setText(description);
        }
        this.doneButton = findViewById(R.id.first_run_page_setup_done_button);
        updateButtons();
    }

    private final void updateButtons() {
        boolean isComplete = isComplete();
        Button button = this.button;
        if (button != null) {
            button.setVisibility(isComplete ? View.GONE : View.VISIBLE);
        }
        View view = this.doneButton;
        if (view != null) {
            view.setVisibility(isComplete ? View.VISIBLE : View.GONE);
        }
        if (this.advanceOnVisible && isComplete) {
            // Posted rather than run inline, so the page change happens after the current callback
            // returns.
            post(new SetupPageAdvanceRunnable(this));
        }
        this.advanceOnVisible = false;
    }

    protected abstract boolean isComplete();

    protected abstract void onButtonClicked();

    protected CharSequence getDescription() {
        return null;
    }
}

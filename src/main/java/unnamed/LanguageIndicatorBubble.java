/*
 * Holds the state of a popup bubble that indicates a language switch, anchored to a view. The two
 * indicator layouts, one for above the anchor and one for below it, are inflated once at
 * construction. popupWindow and currentIndicator describe the bubble while it is shown, and
 * dismiss() clears both. dismissRunnable wraps dismiss() so it can be scheduled on the handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.libs.framework.core.LanguageSwitchIndicatorView;
import com.google.android.apps.inputmethod.wear.R;

public final class LanguageIndicatorBubble
{
    public final Context context;
    public View anchorView;
    public final Handler handler = new Handler();
    public final Runnable dismissRunnable = new BubbleDismissTask(this);

    public final LanguageSwitchIndicatorView aboveIndicator;
    public final LanguageSwitchIndicatorView belowIndicator;

    public PopupWindow popupWindow;
    public LanguageSwitchIndicatorView currentIndicator;
    public boolean isShowing;

    public LanguageIndicatorBubble(Context context, View anchorView)
    {
        this.context = context;
        this.anchorView = anchorView;

        aboveIndicator = (LanguageSwitchIndicatorView) View
                .inflate(this.context, R.layout.indicator_bubble_language_change_layout_above,
                        null);
        belowIndicator = (LanguageSwitchIndicatorView) View
                .inflate(this.context, R.layout.indicator_bubble_language_change_layout_below,
                        null);
    }

    public final void dismiss()
    {
        // There is no window when nothing was shown or dismiss() already ran, hence the null
        // check.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        currentIndicator = null;
        popupWindow = null;
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * What the item views of a selector popup share: the click listener each item gets, their content
 * descriptions, and the listener told once an item view is in place to anchor to.
 */
public final class PopupViewHelper {
    /** Told, after the item view has been laid out, that it can be anchored to. */
    public interface AnchorListener {
        void onAnchorReady(View anchorView);
    }

    public final AccessibilityAnnouncer announcer;
    public View.OnClickListener clickListener;
    public AnchorListener anchorListener;
    /** While true the popup can't be cancelled. */
    public boolean locked;

    public PopupViewHelper(Context context) {
        this.announcer = AccessibilityAnnouncer.getInstance(context);
    }

    /** The label's description, or the key data's text when the label is empty. */
    public CharSequence getContentDescription(Object data, String label) {
        String text = TextUtils.isEmpty(label) && data instanceof String ? (String) data : label;
        return ContentDescriptionHelper.getInstance().getContentDescription(text, null);
    }

    /** Gives the item view the click listener, and tells the anchor listener once it is laid out. */
    public void setupView(View view) {
        view.setOnClickListener(clickListener);
        if (anchorListener != null) {
            view.post(new PopupAnchorTask(this, view));
        }
    }
}

/*
 * A switch preference that puts a custom accessibility content description on its view each time
 * the view is bound.
 */
package unnamed;

import android.content.Context;
import android.preference.SwitchPreference;
import android.view.View;

public final class ContentDescriptionSwitchPreference extends SwitchPreference {
    public String contentDescription;

    public ContentDescriptionSwitchPreference(Context context) {
        super(context);
    }

    @Override
    protected final void onBindView(View view) {
        super.onBindView(view);
        // When the field is null, the view keeps whatever description it already had.
        if (this.contentDescription != null) {
            view.setContentDescription(this.contentDescription);
        }
    }
}

/*
 * Listens for emoji compatibility events and refreshes every text view tracked by the shared
 * state. It works on a snapshot array of the tracked views and skips null entries. Each view gets
 * the shared pass-through transformation restored if something else replaced it. It then re-sets
 * its own text so the label is transformed again with the current emoji data. Failure events are
 * ignored, and metadata updates act only once emoji support has been initialized.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.TransformationTextView;

public final class EmojiCompatRefreshListener
    implements EmojiCompatManager.Listener
{

    public final TransformationTextView.SharedState owner;

    public EmojiCompatRefreshListener(TransformationTextView.SharedState sharedstate)
    {
        owner = sharedstate;
    }

    @Override
    public final void onFailed(Throwable throwable)
    {
    }

    @Override
    public final void onInitialized()
    {
        TransformationTextView.SharedState sharedstate = owner;
        // Iterating a copied array keeps the loop independent of any change to the shared
        // collection while views are refreshed.
        TextView textViews[] = sharedstate.textViews.toArray(new TextView[0]);
        int count = textViews.length;
        for (int i = 0; i < count; i++)
        {
            TextView textview = textViews[i];
            if (textview != null)
            {
                // Identity comparison: any other transformation method, even an equivalent one, is
                // logged and replaced.
                if (textview.getTransformationMethod() != sharedstate.passThroughMethod)
                {
                    Logger.d("TransformationMethod (%s) overrode label transformation", textview.getTransformationMethod());
                    textview.setTransformationMethod(sharedstate.passThroughMethod);
                }
                // Setting the same text again makes the view run its transformation method anew.
                textview.setText(textview.getText());
            }
        }

    }

    @Override
    public final void onUpdateEmojiCompatMetaData(MetaVersionSettings metaversionsettings)
    {
        // Metadata that arrives before initialization is dropped; onInitialized performs the same
        // refresh later.
        if (EmojiCompatManager.getInitializedSettings() != null)
        {
            TransformationTextView.SharedState sharedstate = owner;
            TextView textViews[] = sharedstate.textViews.toArray(new TextView[0]);
            int count = textViews.length;
            for (int i = 0; i < count; i++)
            {
                TextView textview = textViews[i];
                if (textview != null)
                {
                    if (textview.getTransformationMethod() != sharedstate.passThroughMethod)
                    {
                        Logger.d("TransformationMethod (%s) overrode label transformation", textview.getTransformationMethod());
                        textview.setTransformationMethod(sharedstate.passThroughMethod);
                    }
                    textview.setText(textview.getText());
                }
            }

        }
    }
}

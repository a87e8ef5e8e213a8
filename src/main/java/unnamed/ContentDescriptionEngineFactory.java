/*
 * Adds to the HMM engine factory a lazily built ContentDescriptionGenerator tied to the current
 * primary data provider. The getter builds it on first use and then reuses it.
 * onPrimaryDataChanged drops it, so the next call builds one from the new provider.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;

public abstract class ContentDescriptionEngineFactory extends AbstractHmmEngineFactory {

    public ContentDescriptionGenerator contentDescriptionGenerator;

    public ContentDescriptionEngineFactory(Context context) {
        super(context);
    }

    public ContentDescriptionGenerator getContentDescriptionGenerator() {
        final PrimaryDataProvider primaryDataProvider = getPrimaryDataProvider();
        // Without a provider, null is returned and nothing is cached.
        if (primaryDataProvider == null) {
            return null;
        }

        if (contentDescriptionGenerator == null) {
            contentDescriptionGenerator = new ContentDescriptionGenerator(this.mContext, primaryDataProvider);
        }
        return contentDescriptionGenerator;
    }

    @Override
    protected void onPrimaryDataChanged() {
        // Cleared first, so no later call reuses a generator built on the old provider.
        contentDescriptionGenerator = null;
        super.onPrimaryDataChanged();
    }
}

/*
 * Listens for emoji compatibility events for a soft key list holder. Initialization and failure
 * are ignored. Each metadata update is stored on the holder before its soft keys are refreshed, so
 * the refresh sees the new settings.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;

public final class SoftKeyListEmojiCompatListener implements EmojiCompatManager.Listener {
    public final PageableSoftKeyListHolderView holderView;

    public SoftKeyListEmojiCompatListener(PageableSoftKeyListHolderView pageableSoftKeyListHolderView) {
        this.holderView = pageableSoftKeyListHolderView;
    }

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onFailed(Throwable th) {
    }

    @Override
    public final void onUpdateEmojiCompatMetaData(MetaVersionSettings metaVersionSettings) {
        this.holderView.metaVersionSettings = metaVersionSettings;
        holderView.refreshSoftKeys();
    }
}

/*
 * Gives the input bundle manager fixed answers: every editor defaults to the "en" language tag,
 * switching to the dashboard is always refused, every language counts as enabled, and notices of a
 * bundle switch are ignored.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;

public final class DefaultInputBundleManagerDelegate implements InputBundleManager.Delegate {

    @Override
    public final LanguageTag getDefaultLanguageForEditorInfo(EditorInfo editorInfo) {
        return LanguageTag.fromString("en");
    }

    @Override
    public final boolean shouldSwitchToDashboard(int activators) {
        return false;
    }

    @Override
    public final void didSwitchToInputBundle(int oldBundleId, InputBundle oldBundle, InputBundle newBundle) {
    }

    @Override
    public final boolean isLanguageEnabled(LanguageTag language) {
    	return true;
    }

}

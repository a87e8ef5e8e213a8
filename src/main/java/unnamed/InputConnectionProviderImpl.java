/*
 * Exposes the service's current input connection and editor info through InputConnectionProvider,
 * reading them from the service on each call instead of storing them.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;

final class InputConnectionProviderImpl implements InputConnectionProvider {
    public final ImeService service;

    InputConnectionProviderImpl(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final InputConnection getCurrentInputConnection() {
        // Looked up again on each call, so callers get whichever connection the service holds at
        // that moment.
        return this.service.getCurrentInputConnection();
    }

    @Override
    public final EditorInfo getCurrentInputEditorInfo() {
        return this.service.getCurrentInputEditorInfo();
    }

    @Override
    public final void setUpdateSelectionCallback(InputConnectionProvider.UpdateSelectionCallback callback) {
    }
}

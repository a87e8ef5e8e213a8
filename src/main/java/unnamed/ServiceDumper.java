package unnamed;

import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

/**
 * Writes the input method service's state, then that of its managers, for dumpsys.
 */
public final class ServiceDumper {
    public final ImeService service;

    public ServiceDumper(ImeService service) {
        this.service = service;
    }

    public void dump(Printer printer, boolean verbose) {
        ImeService service = this.service;
        printer.println("ImeService:");
        printer.println("  destroyed = " + service.destroyed);
        printer.println("  inputViewStarted = " + service.inputViewStarted);
        printer.println("  keyboardVisible = " + service.keyboardVisible);
        printer.println("  fullscreen = " + service.isFullscreenMode());
        printer.println("  powerSaveMode = " + service.powerSaveModeEnabled.get());
        printer.println("  currentEntry = " + service.getCurrentInputMethodEntry());
        InputBundle bundle = service.getCurrentInputBundle();
        printer.println("  currentBundle = " + (bundle != null ? bundle.getId() : "NULL"));
        EditorInfo editorInfo = service.getCurrentInputEditorInfo();
        printer.println("  editor = " + (editorInfo != null
                ? editorInfo.packageName + " inputType=0x" + Integer.toHexString(editorInfo.inputType) : "NULL"));
        if (service.accessPointsManager != null) {
            service.accessPointsManager.dump(printer, verbose);
        }
        if (service.extensionManager != null) {
            service.extensionManager.dump(printer, verbose);
        }
        if (service.moduleManager != null) {
            service.moduleManager.dump(printer, verbose);
        }
    }
}

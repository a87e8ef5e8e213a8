/*
 * Wraps one call to SubtypeEntryManager.createImeDef as a Callable and captures the bundle
 * resource id, variant and entry, so the keyboard definition can be parsed on an executor thread.
 * getImeDefForVariant submits it and hands back the future; this path does not touch imeDefCache.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.concurrent.Callable;

final class ImeDefCallable implements Callable<SoftKeyProperties> {

    public final SubtypeEntryManager entryManager;

    public final int imeDefBundleResId;
    public final String variant;
    public final IInputMethodEntry inputMethodEntry;

    ImeDefCallable(
            final SubtypeEntryManager entryManager,
            final int imeDefBundleResId,
            final String variant,
            final IInputMethodEntry inputMethodEntry) {
        this.entryManager = entryManager;

        this.imeDefBundleResId = imeDefBundleResId;
        this.variant = variant;
        this.inputMethodEntry = inputMethodEntry;
    }

    @Override
    public SoftKeyProperties call() {
        return entryManager.createImeDef(imeDefBundleResId, variant, inputMethodEntry);
    }
    
}

package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Collections;
import java.util.List;

/**
 * The ime definitions that every input method entry offers besides its own: the voice input
 * (res/xml/ime_voice.xml). No entry adds any of its own.
 */
public final class GlobalImeDefsProvider implements IInputMethodEntryManager.AdditionalImeDefsProvider {
    private final Context context;

    public GlobalImeDefsProvider(Context context) {
        this.context = context;
    }

    @Override
    public ListenableFuture<List<SoftKeyProperties>> loadAdditionalImeDefsForInputMethodEntry(
            IInputMethodEntry entry, boolean includeGlobal, ListeningExecutorService executor) {
        return Futures.immediateFuture(Collections.<SoftKeyProperties>emptyList());
    }

    @Override
    public ListenableFuture<List<SoftKeyProperties>> loadGlobalAdditionalImeDefs(
            StatementNodeHandlerManager handlerManager, ListeningExecutorService executor) {
        return executor.submit(() -> Collections.singletonList(
                SoftKeyProperties.createBuilder(handlerManager).parse(context, R.xml.ime_voice).build()));
    }
}

package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one keyboard definition in the background and hands it to every receiver that asked for
 * it while it was loading; a failed load hands them null.
 */
public final class KeyboardDefLoadTask extends AsyncTask<Void, Void, KeyboardOptions> {
    private final KeyboardDefManager manager;
    private final long modelHashHigh;
    private final long modelHashLow;
    private final String storeKey;
    private final StatementNodeHandlerManager handlerManager;
    private final KeyboardDefRequest request;
    private final List<KeyboardDefManager.IKeyboardDefReceiver> receivers = new ArrayList<>();

    public KeyboardDefLoadTask(KeyboardDefManager manager, long modelHashHigh, long modelHashLow,
            String storeKey, StatementNodeHandlerManager handlerManager,
            KeyboardDefRequest request) {
        this.manager = manager;
        this.modelHashHigh = modelHashHigh;
        this.modelHashLow = modelHashLow;
        this.storeKey = storeKey;
        this.handlerManager = handlerManager;
        this.request = request;
    }

    /** Called on the main thread; a null receiver is ignored. */
    public void addReceiver(KeyboardDefManager.IKeyboardDefReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    @Override
    protected KeyboardOptions doInBackground(Void... params) {
        try {
            return manager.loadKeyboardDef(
                    this, modelHashHigh, modelHashLow, storeKey, handlerManager, request);
        } catch (RuntimeException e) {
            Logger.error("KeyboardDefLoadTask", e, "Failed to load keyboard def %s", request);
            return null;
        }
    }

    @Override
    protected void onPostExecute(KeyboardOptions keyboardOptions) {
        manager.pendingLoads.remove(storeKey, this);
        for (KeyboardDefManager.IKeyboardDefReceiver receiver : receivers) {
            receiver.onKeyboardDefReady(keyboardOptions);
        }
        receivers.clear();
    }

    @Override
    protected void onCancelled(KeyboardOptions keyboardOptions) {
        manager.pendingLoads.remove(storeKey, this);
    }
}
